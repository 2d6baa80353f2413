// Small replacement for the ScrollableLayout library (com.scrollablelayout), written for this app
// because that library is not served. Knows the current inner scrolling view; the container is
// asked for it lazily, and a null view counts as "at top" and "cannot scroll down".
package com.scrollablelayout;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

public class ScrollableHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer container;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    View getScrollableView() {
        return container == null ? null : container.getScrollableView();
    }

    /** True when the inner view shows its first row fully (or there is no inner view). */
    boolean isTop() {
        View v = getScrollableView();
        if (v == null) {
            return true;
        }
        if (v instanceof AbsListView) {
            AbsListView list = (AbsListView) v;
            if (list.getChildCount() == 0) {
                return true;
            }
            return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= 0;
        }
        return !v.canScrollVertically(-1);
    }

    boolean canScrollDown() {
        View v = getScrollableView();
        if (v == null) {
            return false;
        }
        if (v instanceof AbsListView) {
            return ((AbsListView) v).canScrollList(1);
        }
        return v.canScrollVertically(1);
    }

    /** Hands a fling on to the inner view (velocity > 0 moves content up). */
    void fling(int velocityY) {
        // Other inner views, RecyclerView included, get no fling here, unlike the library.
        View v = getScrollableView();
        if (v instanceof AbsListView) {
            ((AbsListView) v).fling(velocityY);
        } else if (v instanceof ScrollView) {
            ((ScrollView) v).fling(velocityY);
        }
    }
}
