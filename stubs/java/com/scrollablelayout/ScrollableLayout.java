// Small replacement for the ScrollableLayout library (com.scrollablelayout), written for this app
// because that library is not served.
//
// A vertical LinearLayout whose first child is a header that scrolls away. It measures itself
// as tall as its visible height plus the header height (maxY), so that the remaining children
// (tabs and pager) fill the screen once the header is gone. A vertical drag up collapses the
// header before the inner view (from getHelper()) scrolls; a drag down scrolls the inner view
// to its top before the header expands. Horizontal gestures pass through untouched.
package com.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

public class ScrollableLayout extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    private static final int UNDECIDED = 0, VERTICAL_DRAG = 1, HORIZONTAL_DRAG = 2;
    private static final int FLING_RANGE = 1000000;

    private final ScrollableHelper helper = new ScrollableHelper();
    private final OverScroller scroller;
    private final int touchSlop, minFling, maxFling;
    private OnScrollListener listener;
    private VelocityTracker velocity;
    private int maxY;
    private int mode;
    private float downX, downY, lastY;
    private boolean childCancelled;
    private boolean flingUp;

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
        maxFling = vc.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    // ---- size and scroll position ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View header = getChildCount() > 0 ? getChildAt(0) : null;
        int h = 0;
        if (header != null && header.getVisibility() != GONE) {
            h = header.getMeasuredHeight();
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            if (lp instanceof MarginLayoutParams) {
                h += ((MarginLayoutParams) lp).topMargin + ((MarginLayoutParams) lp).bottomMargin;
            }
        }
        maxY = h;
        if (h > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(heightMeasureSpec) + h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getScrollY() > maxY) {
            scrollTo(0, maxY);
        }
    }

    /**
     * x is ignored and y is clamped to 0..maxY, unlike View.scrollTo, which applies both values as
     * given. View.scrollBy goes through here too, so the drag and fling steps cannot push the
     * header past either end. For example, with maxY 300, a request for y 450 lands at 300 and a
     * request for -20 lands at 0.
     */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, Math.max(0, Math.min(y, maxY)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScroll(t, maxY);
        }
    }

    /** Up (dir < 0): header not fully shown or inner view not at top. Down: the reverse. */
    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) {
            return getScrollY() > 0 || !helper.isTop();
        }
        return getScrollY() < maxY || helper.canScrollDown();
    }

    // ---- touch ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            scroller.abortAnimation();
            velocity.clear();
            downX = ev.getX();
            downY = ev.getY();
            lastY = downY;
            mode = UNDECIDED;
            childCancelled = false;
        }
        velocity.addMovement(ev);
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (mode == UNDECIDED) {
                    float dx = Math.abs(ev.getX() - downX);
                    float dy = Math.abs(ev.getY() - downY);
                    if (dy > touchSlop && dy > dx) {
                        mode = VERTICAL_DRAG;
                    } else if (dx > touchSlop && dx > dy) {
                        mode = HORIZONTAL_DRAG;
                    }
                }
                if (mode == VERTICAL_DRAG) {
                    int delta = (int) (lastY - ev.getY());
                    lastY -= delta;
                    int cur = getScrollY();
                    int consumed = 0;
                    if (delta > 0 && cur < maxY) {
                        consumed = Math.min(delta, maxY - cur);
                    } else if (delta < 0 && cur > 0 && helper.isTop()) {
                        consumed = Math.max(delta, -cur);
                    }
                    if (consumed != 0) {
                        scrollBy(0, consumed);
                        if (!childCancelled) {
                            sendToChildren(ev, MotionEvent.ACTION_CANCEL);
                            childCancelled = true;
                        }
                        return true;
                    }
                    if (childCancelled) {
                        if (delta == 0) {
                            return true;
                        }
                        // The header is done; let the inner view take the rest of the drag.
                        sendToChildren(ev, MotionEvent.ACTION_DOWN);
                        childCancelled = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mode == VERTICAL_DRAG && childCancelled) {
                    velocity.computeCurrentVelocity(1000, maxFling);
                    int vy = (int) -velocity.getYVelocity();
                    if (Math.abs(vy) > minFling) {
                        startFling(vy);
                    }
                }
                if (childCancelled) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                if (childCancelled) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void sendToChildren(MotionEvent ev, int action) {
        MotionEvent e = MotionEvent.obtain(ev);
        e.setAction(action);
        super.dispatchTouchEvent(e);
        e.recycle();
    }

    /** velocityY > 0 moves content up (collapses the header). */
    private void startFling(int velocityY) {
        flingUp = velocityY > 0;
        int cur = getScrollY();
        if (flingUp && cur >= maxY) {
            helper.fling(velocityY);
            return;
        }
        if (!flingUp && (cur <= 0 || !helper.isTop())) {
            return;
        }
        scroller.fling(0, cur, 0, velocityY, 0, 0, -FLING_RANGE, FLING_RANGE);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        if (flingUp && y >= maxY) {
            scrollTo(0, maxY);
            int v = (int) scroller.getCurrVelocity();
            scroller.abortAnimation();
            helper.fling(v);
        } else if (!flingUp && y <= 0) {
            scrollTo(0, 0);
            scroller.abortAnimation();
        } else {
            scrollTo(0, y);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (velocity != null) {
            velocity.recycle();
            velocity = null;
        }
    }
}
