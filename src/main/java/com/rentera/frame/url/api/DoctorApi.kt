/*
 * Paths of the doctor-side requests under /api/hpi, relative to the Retrofit base address; they
 * are const so request annotations can use them.
 */
package com.rentera.frame.url.api

/**
 * 功能：医生接口
 */
interface DoctorApi {
    companion object {
        /**
         * The two login-by-code paths match those in AccountApi, with hpi in place of upms.
         */
        const val hpiaccountmobileCode = "/api/hpi/account/mobileCode"
        const val hpiaccountloginByCode = "/api/hpi/account/loginByCode"
        const val hpireportpage = "/api/hpi/report/page"
        const val hpireportinitData = "/api/hpi/report/initData"
        const val hpireportmonthNum = "/api/hpi/report/monthNum"
        const val hpiaccountlogout = "/api/hpi/account/logout"
        const val hpireportdetail = "/api/hpi/report/detail"
        /**
         * The examine paths sit together under /api/hpi/report, one per examine name.
         */
        const val hpireportexamineColor = "/api/hpi/report/examineColor"
        const val hpireportexamineFinger = "/api/hpi/report/examineFinger"
        const val hpireportexamineHearing = "/api/hpi/report/examineHearing"
        const val hpireportexamineLegs = "/api/hpi/report/examineLegs"
        const val hpireportexamineProject = "/api/hpi/report/examineProject"
        const val hpireportexamineShoot = "/api/hpi/report/examineShoot"
        const val hpireportexamineSquat = "/api/hpi/report/examineSquat"
        const val hpireportexamineTrunk = "/api/hpi/report/examineTrunk"
        const val hpireportexamineVision = "/api/hpi/report/examineVision"
        /**
         * keepResult, adopt, updatePhoto and update follow under the same report path.
         */
        const val hpireportkeepResult = "/api/hpi/report/keepResult"
        const val hpireportadopt = "/api/hpi/report/adopt"
        const val hpireportupdatePhoto = "/api/hpi/report/updatePhoto"
        const val hpireportupdate = "/api/hpi/report/update"
    }
}
