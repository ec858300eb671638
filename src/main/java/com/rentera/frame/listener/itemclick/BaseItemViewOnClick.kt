/*
 * The item and position are fixed when this is built, so each bind needs a fresh instance; a null
 * listener makes the click do nothing.
 */
package com.rentera.frame.listener.itemclick

import android.view.View

/**
 * Hands a click on a row's view to the adapter's listener with the row's item and position.
 */
class BaseItemViewOnClick<T>(
    private val listener: ItemViewOnClickListener<T>?,
    private val item: T,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        listener?.onClick(v, item, position)
    }
}
