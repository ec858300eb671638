/*
 * Uses the same chaining pattern as DoctorTool for four calls: each method builds an Observable
 * through IndexInterface, hands it to HttpRequestListener.doPost with codes 101 to 104, then
 * returns this.
 */
package com.rentera.frame.url.api

import com.rentera.frame.url.listener.HttpRequestListener

/**
 * 首页Http请求
 */
class IndexTool (
    inter: IndexInterface,
    listener: HttpRequestListener){

    /**
     * Must be non-null when a method runs; otherwise the !! after the safe call throws
     * NullPointerException.
     */
    var inter: IndexInterface? = inter
    var listener: HttpRequestListener? = listener

    /** 初始化接口*/
    fun businessinit(params: Map<String, String>): IndexTool {
        val observable = inter?.businessinit(params)
        // A null listener silently skips the request.
        listener?.doPost(101, observable!!)
        return this
    }

    /** 获取动态信息接口*/
    fun businessgetDynamic(params: Map<String, String>): IndexTool {
        val observable = inter?.businessgetDynamic(params)
        listener?.doPost(102, observable!!)
        return this
    }

    /** 获取OSS相关信息*/
    fun businessossKey(params: Map<String, String>): IndexTool {
        val observable = inter?.businessossKey(params)
        listener?.doPost(103, observable!!)
        return this
    }

    /** 判断是否有复检*/
    fun businessreportgetRetest(params: Map<String, String>): IndexTool {
        val observable = inter?.businessreportgetRetest(params)
        listener?.doPost(104, observable!!)
        return this
    }

    private fun AccountTool() {}
}
