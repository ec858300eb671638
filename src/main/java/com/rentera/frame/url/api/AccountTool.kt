/*
 * Turns each account request into an Observable and hands it to the listener with a fixed urlId,
 * returning itself for chaining.
 */
package com.rentera.frame.url.api

import com.rentera.frame.url.listener.HttpRequestListener

/**
 * 账户Http请求
 */
class AccountTool(
    inter: AccountInterface,
    listener: HttpRequestListener) {

    var inter: AccountInterface? = inter
    var listener: HttpRequestListener? = listener

    /** 验证码登录发送验证码*/
    fun upmsaccountmobileCode(params: Map<String, String>): AccountTool {
        val observable = inter?.upmsaccountmobileCode(params)
        // urlId 1, 2 and 3 mark the three requests, so their replies can be told apart.
        listener?.doPost(1, observable!!)
        return this
    }

    /** 验证码登录*/
    fun upmsaccountloginByCode(params: Map<String, String>): AccountTool {
        val observable = inter?.upmsaccountloginByCode(params)
        listener?.doPost(2, observable!!)
        return this
    }

    /** 协议详情*/
    fun basisagreementdetail(params: Map<String, String>): AccountTool {
        val observable = inter?.basisagreementdetail(params)
        listener?.doPost(3, observable!!)
        return this
    }
}
