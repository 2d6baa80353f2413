// Small replacement for SmartRefreshLayout (com.scwang.smartrefresh.layout), written for this app
// because that library is not served. When called, the layout is already refreshing / loading.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadmoreListener {
    void onRefresh(RefreshLayout refreshlayout);

    void onLoadmore(RefreshLayout refreshlayout);
}
