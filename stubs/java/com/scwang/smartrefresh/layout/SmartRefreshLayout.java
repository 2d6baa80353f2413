// Small replacement for SmartRefreshLayout (com.scwang.smartrefresh.layout), written for this app
// because that library is not served.
//
// Holds one content child (from XML), a built-in text header above it and an optional footer
// below it. Dragging down when the view under the finger cannot scroll up (and refresh is
// enabled) pulls the header; releasing past its height starts a refresh. Dragging up when the
// view under the finger cannot scroll down (and a listener is set) pulls the footer; releasing
// past its height starts a load-more. The state is set before the listener is called, so the
// listener may finish at once. autoRefresh() is deferred with a post.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Lays out one content child with a fixed text header above it and an optional ClassicsFooter
 * below it, moving all of them by one shared offset during a drag, refresh or load-more. Unlike
 * the library, this stub cannot swap the header, and it has no setters for drag rate, rebound time
 * or header height, which are fixed here at 0.5, 250 ms and 60 dp.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int NONE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;
    private static final float DRAG_RATE = 0.5f;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TextView header;
    private ClassicsFooter footer;
    private OnRefreshLoadmoreListener listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore;
    private int state = NONE;
    private float offset;
    private ValueAnimator animator;
    private final int touchSlop;
    private final int headerHeight;
    private final int footerHeight;
    private float downX, downY, dragStartY;
    private boolean dragging;

    /**
     * This stub has only the XML constructor. The library also has a constructor that takes just a
     * Context, so code that builds the layout with new SmartRefreshLayout(context) does not
     * compile against this stub.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        headerHeight = Math.round(60 * density);
        footerHeight = Math.round(60 * density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(Color.GRAY);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        header.setText("下拉可以刷新");
        addView(header);
    }

    /**
     * Setting a non-null listener is the only way to turn load-more on here, and null turns it
     * off. The library's setEnableLoadmore, which sets this apart from the listener, is not in
     * this stub.
     */
    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.listener = listener;
        enableLoadmore = listener != null;
    }

    /**
     * This stub accepts only a ClassicsFooter, where the library accepts any RefreshFooter.
     */
    public void setRefreshFooter(ClassicsFooter footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        if (footer != null) {
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            addView(footer);
        }
        requestLayout();
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public boolean isRefreshing() {
        return state == REFRESHING;
    }

    /**
     * The library's autoRefresh returns a boolean, but this one returns nothing. The refresh
     * starts on a later turn of the main loop, and only if the layout is idle at that point.
     */
    public void autoRefresh() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (state == NONE) {
                    startRefresh();
                }
            }
        });
    }

    @Override
    public void finishRefresh() {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (state != REFRESHING) {
                    return;
                }
                state = NONE;
                header.setText("刷新完成");
                animateTo(0);
            }
        });
    }

    @Override
    public void finishLoadmore() {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (state != LOADING) {
                    return;
                }
                state = NONE;
                if (footer != null) {
                    footer.setText("加载完成");
                }
                animateTo(0);
            }
        });
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main.post(r);
        }
    }

    private void startRefresh() {
        state = REFRESHING;
        header.setText("正在刷新...");
        animateTo(headerHeight);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        state = LOADING;
        if (footer != null) {
            footer.setText("正在加载...");
        }
        animateTo(-footerHeight);
        if (listener != null) {
            listener.onLoadmore(this);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != header && v != footer) {
                return v;
            }
        }
        return null;
    }

    // ---- measuring and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View c = content();
        int hPad = getPaddingLeft() + getPaddingRight();
        int vPad = getPaddingTop() + getPaddingBottom();
        if (c != null) {
            measureChild(c, widthMeasureSpec, heightMeasureSpec);
        }
        int width = resolveSize(c == null ? hPad : c.getMeasuredWidth() + hPad, widthMeasureSpec);
        int height = resolveSize(c == null ? vPad : c.getMeasuredHeight() + vPad, heightMeasureSpec);
        int inner = MeasureSpec.makeMeasureSpec(Math.max(0, width - hPad), MeasureSpec.EXACTLY);
        header.measure(inner, MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        if (footer != null) {
            footer.measure(inner, MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getMeasuredWidth() - getPaddingRight();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        View c = content();
        if (c != null) {
            c.layout(left, top, left + c.getMeasuredWidth(), top + c.getMeasuredHeight());
        }
        header.layout(left, top - headerHeight, right, top);
        if (footer != null) {
            footer.layout(left, bottom, right, bottom + footerHeight);
        }
        applyOffset();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private void setOffset(float value) {
        offset = value;
        applyOffset();
    }

    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                setOffset((Float) a.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator a) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (!cancelled && state == NONE) {
                    header.setText("下拉可以刷新");
                    if (footer != null) {
                        footer.setText("上拉加载更多");
                    }
                }
            }
        });
        animator.start();
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragging || tryStartDrag(ev);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !tryStartDrag(ev)) {
                    return true;
                }
                float o = (ev.getY() - dragStartY) * DRAG_RATE;
                if (state == PULL_DOWN) {
                    o = Math.max(0, o);
                    header.setText(o >= headerHeight ? "释放立即刷新" : "下拉可以刷新");
                } else {
                    o = Math.min(0, o);
                    if (footer != null) {
                        footer.setText(-o >= footerHeight ? "释放立即加载" : "上拉加载更多");
                    }
                }
                setOffset(o);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean tryStartDrag(MotionEvent ev) {
        if (state != NONE) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        View c = content();
        float cx = downX - (c == null ? 0 : c.getLeft() + c.getTranslationX());
        float cy = downY - (c == null ? 0 : c.getTop() + c.getTranslationY());
        if (dy > 0 && enableRefresh && !canScroll(c, -1, cx, cy)) {
            state = PULL_DOWN;
        } else if (dy < 0 && enableLoadmore && footer != null && !canScroll(c, 1, cx, cy)) {
            state = PULL_UP;
        } else {
            return false;
        }
        if (animator != null) {
            animator.cancel();
        }
        dragging = true;
        dragStartY = ev.getY() - offset / DRAG_RATE;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private void release() {
        if (state == PULL_DOWN) {
            if (offset >= headerHeight) {
                startRefresh();
                return;
            }
        } else if (state == PULL_UP) {
            if (-offset >= footerHeight) {
                startLoadmore();
                return;
            }
        } else {
            return;
        }
        state = NONE;
        animateTo(0);
    }

    /** Whether v, or a descendant under (x, y) in v's coordinates, can scroll in direction dir. */
    private static boolean canScroll(View v, int dir, float x, float y) {
        if (v == null || v.getVisibility() != VISIBLE) {
            return false;
        }
        if (v instanceof AbsListView ? ((AbsListView) v).canScrollList(dir) : v.canScrollVertically(dir)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View ch = g.getChildAt(i);
                float cx = x + g.getScrollX() - ch.getLeft() - ch.getTranslationX();
                float cy = y + g.getScrollY() - ch.getTop() - ch.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < ch.getWidth() && cy < ch.getHeight()
                        && canScroll(ch, dir, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }
}
