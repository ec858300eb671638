/*
 * Gives list adapters shared plumbing: the row count comes from datas, and rows are inflated
 * through the subclass's layoutId. The context is taken from the parent on each getView.
 * Subclasses call getView from onCreateViewHolder and wire row clicks to itemViewOnClickListener.
 */
package com.rentera.frame.base

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rentera.frame.listener.itemclick.ItemViewOnClickListener
import com.rentera.frame.utils.StringUtils

/**
 * Base list adapter: subclasses give layoutId(viewType), build their holders on getView(parent,
 * viewType) and bind getDatas(). context is the list's context, set by getView.
 */
abstract class BaseRecyclerAdapter<T, VH : RecyclerView.ViewHolder>(val datas: List<T>) : RecyclerView.Adapter<VH>() {

    /**
     * Set only once getView has run, so reading it earlier makes Kotlin throw.
     */
    lateinit var context: Context

    // null (in Java) until a listener is set
    lateinit var itemViewOnClickListener: ItemViewOnClickListener<T>

    abstract fun layoutId(viewType: Int): Int

    fun getView(parent: ViewGroup, viewType: Int): View {
        context = parent.context
        return LayoutInflater.from(context).inflate(layoutId(viewType), parent, false)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    fun getStr(str: String?): String {
        // Gives "" whenever StringUtils.isEmpty accepts str, and otherwise str itself.
        return if (StringUtils.isEmpty(str)) "" else str!!
    }
}
