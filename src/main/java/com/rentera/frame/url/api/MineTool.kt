/*
 * Request helpers for the "mine" pages. Each method builds a MineInterface call and passes it to
 * the listener with its own fixed number, from 201 to 206. In HttpTool that listener checks the
 * network, subscribes, and hands the same number back in every result callback, so one page can
 * tell its replies apart. The methods return this, so several requests can be chained.
 */
package com.rentera.frame.url.api

import com.rentera.frame.url.listener.HttpRequestListener
import okhttp3.RequestBody

/**
 * 我的Http请求
 */
class MineTool(
    inter: MineInterface,
    listener: HttpRequestListener) {

    /**
     * Kept as the constructor's value; the methods only read it.
     */
    var inter: MineInterface? = inter
    var listener: HttpRequestListener? = listener

    /** 反馈发布*/
    fun basisopinioncreate(params: Map<String, RequestBody>): MineTool {
        val observable = inter?.basisopinioncreate(params)
        // 201 reaches onStart, onSuccess, onError and onEnd, so it must stay distinct from the
        // other numbers used by the same page.
        listener?.doPost(201, observable!!)
        return this
    }

    /** 反馈-分页查询*/
    fun basisopinionpage(params: Map<String, String>): MineTool {
        val observable = inter?.basisopinionpage(params)
        listener?.doPost(202, observable!!)
        return this
    }

    /** 账户信息*/
    fun upmsaccountexpandmyInfo(params: Map<String, String>): MineTool {
        val observable = inter?.upmsaccountexpandmyInfo(params)
        listener?.doPost(203, observable!!)
        return this
    }

    /** 更新账户信息*/
    fun upmsaccountexpandupdateInfo(params: Map<String, RequestBody>): MineTool {
        val observable = inter?.upmsaccountexpandupdateInfo(params)
        listener?.doPost(204, observable!!)
        return this
    }

    /** 新版本*/
    fun basisappVersioninfo(params: Map<String, String>): MineTool {
        val observable = inter?.basisappVersioninfo(params)
        listener?.doPost(205, observable!!)
        return this
    }

    /** 注销账号*/
    fun upmsaccountlogoff(params: Map<String, String>): MineTool {
        val observable = inter?.upmsaccountlogoff(params)
        listener?.doPost(206, observable!!)
        return this
    }
}
