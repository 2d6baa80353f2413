// Small replacement for SmartRefreshLayout (com.scwang.smartrefresh.layout), written for this app
// because that library is not served. The handle listeners get to end a refresh or a load-more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends the refreshing state; does nothing when not refreshing. */
    void finishRefresh();

    /** Ends the loading-more state; does nothing when not loading. */
    void finishLoadmore();
}
