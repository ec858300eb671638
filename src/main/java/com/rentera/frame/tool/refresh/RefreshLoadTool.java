/*
 * Wires a SmartRefreshLayout to one RefreshLoadListener and ends both animations once data
 * arrives.
 */
package com.rentera.frame.tool.refresh;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 刷新加载: pull-to-refresh always, load-more at the end only when load is true.
 */
public class RefreshLoadTool {

    public static void InitRefreshLoad(SmartRefreshLayout layout, boolean load, final RefreshLoadListener listener) {
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                listener.onRefresh(refreshlayout);
            }
        });
        // The load listener is set even when load is false; it only fires once load-more is
        // enabled.
        layout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                listener.onLoadmore(refreshlayout);
            }
        });
        layout.setEnableLoadmore(load);
    }

    // 结束刷新和加载
    public static void finishRefreshAndLoad(SmartRefreshLayout layout) {
        // Both are ended, so callers need not track which gesture began the request.
        layout.finishRefresh();
        layout.finishLoadmore();
    }
}
