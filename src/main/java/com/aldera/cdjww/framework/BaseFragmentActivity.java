/*
 * Every page built on this class runs the same onCreate steps in a fixed order: set the layout
 * from getLayoutResId, bind the views, register with AppManager, wire the back button, create the
 * loading dialog, and then call initView and initData. onDestroy undoes the dialog and AppManager
 * steps. The title-bar fields are optional, so pages without that include still work and the title
 * setters do nothing on them.
 */
package com.aldera.cdjww.framework;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldera.cdjww.R;
import com.aldera.cdjww.framework.utils.LoadingDialog;
import com.aldera.cdjww.view.MyTextView;
import com.solrinix.framworklib.utils.AppManager;

/**
 * 页面基类：setContentView + ButterKnife.bind，然后 initView、initData。
 * 布局里 include 了 @layout/item_title 时，setTitle / setRightText / setRightOnclick 作用在这个标题栏上。
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {
    @Nullable
    @BindView(R.id.item_title_back_layout)
    LinearLayout itemTitleBackLayout;
    @Nullable
    @BindView(R.id.item_title_name)
    MyTextView itemTitleName;
    @Nullable
    @BindView(R.id.item_title_right)
    TextView itemTitleRight;

    /**
     * 请求时的转圈提示
     */
    protected LoadingDialog dialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Must come after setContentView, because binding looks the ids up in the content view,
        // which only exists from this point.
        ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        if (itemTitleBackLayout != null) {
            itemTitleBackLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Created before initView and initData, so subclasses can already show it from there.
        dialogUtil = new LoadingDialog(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity is torn down, so no dialog outlives its window.
        dialogUtil.dismissDialog();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    protected abstract int getLayoutResId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 标题栏中间的标题
     */
    public void setTitle(String title) {
        if (itemTitleName != null) {
            itemTitleName.setText(title);
        }
    }

    /**
     * 显示标题栏右侧的文字
     */
    public void setRightText(String text) {
        if (itemTitleRight != null) {
            itemTitleRight.setText(text);
            itemTitleRight.setVisibility(View.VISIBLE);
        }
    }

    public void setRightOnclick(View.OnClickListener listener) {
        if (itemTitleRight != null) {
            itemTitleRight.setOnClickListener(listener);
        }
    }

    /**
     * false：这个页面不显示转圈，dialogUtil.showDialog 不再弹框
     */
    public void setShowAble(boolean showAble) {
        // dialogUtil exists only once onCreate has run, so this must not be called before that.
        dialogUtil.setShowAble(showAble);
    }
}
