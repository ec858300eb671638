/*
 * Holds four request paths as compile-time constants; they must stay const because IndexInterface
 * uses them as @POST annotation arguments, which accept only constants.
 */
package com.rentera.frame.url.api

/**
 * 功能：首页接口
 */
interface IndexApi {
    companion object {

        //初始化接口
        const val businessinit             ="/api/business/init"

        //获取动态信息接口
        const val businessgetDynamic   = "/api/business/getDynamic"

        //获取OSS相关信息
        const val businessossKey       = "/api/business/ossKey"

        //判断是否有复检
        const val businessreportgetRetest = "/api/business/report/getRetest"

    }}
