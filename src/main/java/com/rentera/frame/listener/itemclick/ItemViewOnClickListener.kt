/*
 * Callback that adapters call with the tapped view, its row's item and its position.
 */
package com.rentera.frame.listener.itemclick

import android.view.View

/**
 * A tap on a list row or one of its children; childView.id tells which was tapped.
 */
interface ItemViewOnClickListener<T> {
    fun onClick(childView: View, item: T, position: Int)
}
