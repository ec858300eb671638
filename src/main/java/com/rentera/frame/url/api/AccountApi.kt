/*
 * Paths of the account requests, relative to the Retrofit base address; they are const so
 * annotations can use them.
 */
package com.rentera.frame.url.api

/**
 * 功能：账户接口
 */
interface AccountApi {
    companion object {

        //验证码登录发送验证码
        const val upmsaccountmobileCode = "/api/upms/account/mobileCode"

        //验证码登录
        const val upmsaccountloginByCode = "/api/upms/account/loginByCode"

        //协议详情
        const val basisagreementdetail = "/api/basis/agreement/detail"
    }
}
