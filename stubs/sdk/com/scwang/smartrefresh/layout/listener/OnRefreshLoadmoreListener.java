// Stand-in for SmartRefreshLayout 1.x's OnRefreshLoadmoreListener (not served for android.support):
// one listener for both the refresh and the load-more setter.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
