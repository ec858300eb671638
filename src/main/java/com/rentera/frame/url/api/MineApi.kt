/*
 * Holds the account and feedback endpoint paths as compile-time constants, so MineInterface can
 * use them inside its POST annotations, which accept only constant values. Each path starts with a
 * slash and is resolved against the base URL host.
 */
package com.rentera.frame.url.api

interface MineApi {
    companion object{
        /**
         * 账户信息
         */
        const val upmsaccountexpandmyInfo: String = "/api/upms/account/expand/myInfo"


        /**
         * 更新账户信息
         */
        const val upmsaccountexpandupdateInfo: String = "/api/upms/account/expand/updateInfo"


        /**
         * 注销账号
         */
        const val upmsaccountlogoff: String = "/api/upms/account/logoff"


        /**
         * 反馈发布
         */
        const val basisopinioncreate: String = "/api/basis/opinion/create"


        /**
         * 反馈-分页查询
         */
        const val basisopinionpage: String = "/api/basis/opinion/page"


        /**
         * 新版本和用户协议
         */
        const val basisappVersioninfo: String = "/api/basis/appVersion/info"
    }
}
