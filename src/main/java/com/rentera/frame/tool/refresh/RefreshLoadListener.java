/*
 * What a list page does when SmartRefreshLayout asks for new or more data.
 */
package com.rentera.frame.tool.refresh;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface RefreshLoadListener {
    // 下拉刷新
    void onRefresh(RefreshLayout refreshlayout);

    // 上拉加载
    void onLoadmore(RefreshLayout refreshlayout);
}
