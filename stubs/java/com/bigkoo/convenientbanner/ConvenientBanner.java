// Small replacement for the ConvenientBanner library (com.bigkoo.convenientbanner), written for
// this app because that library is not served.
//
// A FrameLayout holding a ViewPager of pages built by holders (see holder.Holder) and a row of
// indicator dots. With more than one page the pages loop; startTurning(ms) advances one page
// every ms while attached and not touched. setPages may be called again (also with an empty or
// null list) and replaces the pages and the dots.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner extends FrameLayout {

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    /** Pages are repeated this many times so that turning can go on forwards. */
    private static final int LOOP = 300;

    private final ViewPager pager;
    private final LinearLayout dots;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int count;
    private int[] indicatorIds;
    private OnItemClickListener clickListener;
    private boolean turning;
    private long interval;
    private boolean touching;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (turning && count > 1 && !touching) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            }
            schedule();
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        int margin = dp(8);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.setMargins(margin, margin, margin, margin);
        addView(dots, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
    }

    public <T> ConvenientBanner setPages(CBViewHolderCreator<? extends Holder<T>> creator, List<T> data) {
        List<T> items = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        count = items.size();
        pager.setAdapter(new PageAdapter<T>(creator, items));
        if (count > 1) {
            int middle = count * LOOP / 2;
            pager.setCurrentItem(middle - middle % count, false);
        }
        buildDots();
        schedule();
        return this;
    }

    /** ids[0] is the normal dot, ids[1] the selected one. */
    public ConvenientBanner setPageIndicator(int[] ids) {
        indicatorIds = ids;
        buildDots();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) dots.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dots.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
        return this;
    }

    /** Advances one page every `ms`; calling it again only changes the interval. */
    public ConvenientBanner startTurning(long ms) {
        turning = true;
        interval = Math.max(1, ms);
        schedule();
        return this;
    }

    private void schedule() {
        main.removeCallbacks(advance);
        if (turning && count > 1 && isAttachedToWindow()) {
            main.postDelayed(advance, interval);
        }
    }

    private void buildDots() {
        dots.removeAllViews();
        if (indicatorIds == null || indicatorIds.length < 2) {
            return;
        }
        int pad = dp(4);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(pad, 0, pad, 0);
            dots.addView(dot);
        }
        updateDots();
    }

    private void updateDots() {
        if (indicatorIds == null || indicatorIds.length < 2 || count == 0) {
            return;
        }
        int selected = pager.getCurrentItem() % count;
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((ImageView) dots.getChildAt(i)).setImageResource(indicatorIds[i == selected ? 1 : 0]);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        main.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    private class PageAdapter<T> extends PagerAdapter {
        private final CBViewHolderCreator<? extends Holder<T>> creator;
        private final List<T> items;

        PageAdapter(CBViewHolderCreator<? extends Holder<T>> creator, List<T> items) {
            this.creator = creator;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size() > 1 ? items.size() * LOOP : items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int real = position % items.size();
            Holder<T> holder = creator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), real, items.get(real));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(real);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
