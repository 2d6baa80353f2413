/*
 * Shows the top-challenge leaderboard by placing one TopRankFragment, constructed with 0, in the
 * container view; the activity itself only sets the title and loads no data.
 */
package com.aldera.cdjww.activity.top;

import com.aldera.cdjww.R;
import com.aldera.cdjww.fragment.TopRankFragment;
import com.aldera.cdjww.framework.BaseFragmentActivity;

/**
 * 冲顶排行榜：按累计奖金排名，内容由 TopRankFragment 显示。
 */
public class TopRankActivity extends BaseFragmentActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_top_rank;
    }

    @Override
    protected void initView() {
        setTitle("冲顶排行榜");
        getSupportFragmentManager().beginTransaction().add(R.id.container, new TopRankFragment(0)).commit();
    }

    @Override
    protected void initData() {
    }
}
