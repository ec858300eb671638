/*
 * Holds request paths as compile-time constants in a companion object, so they can be used as
 * Retrofit annotation arguments. The paths fall into groups under /api/business: school and
 * hospital lists, report-level calls under report, and entries under report/project and
 * report/shoot.
 */
package com.rentera.frame.url.api

/**
 * 功能：体检相关接口
 */
interface MedicalApi {
    /**
     * Each path begins with a slash, and Retrofit resolves such paths against the host of the base
     * URL, so any path segment in the base URL is dropped. Names are the path segments joined
     * without separators, which is why getUse and retest each appear twice with different
     * prefixes. The shoot versions live under report/shoot and must not be confused with the
     * report and report/project ones.
     */
    companion object {

        //学校列表
        const val businessschoollist             ="/api/business/school/list"

        //医院列表
        const val businesshospitallist             ="/api/business/hospital/list"

        //个人中心问卷列表
        const val businessreportpageMy             ="/api/business/report/pageMy"

        //构造报告
        const val businessreportcreate          ="/api/business/report/create"

        //修改图片
        const val businessreportupdatePhoto          ="/api/business/report/project/updatePhoto"

        //保存签名
        const val businessreportupdateAutograph          ="/api/business/report/project/updateAutograph"

        //提交问卷
        const val businessreportpay          ="/api/business/report/pay"

        //判断该问卷是否支付
        const val businessreportcheckPay          ="/api/business/report/checkPay"

        //问卷校验
        const val businessreportcheckVerify          ="/api/business/report/checkVerify"

        //听力综合测试
        const val businessreportprojectupdateHearing          ="/api/business/report/project/updateHearing"

        //视力综合测试
        const val businessreportprojectupdateVision          ="/api/business/report/project/updateVision"

        //下肢情况的综合测试
        const val businessreportprojectupdateLegs          ="/api/business/report/project/updateLegs"

        //躯干综合测试
        const val businessreportprojectupdateTrunk          ="/api/business/report/project/updateTrunk"

        //手指综合测试
        const val businessreportprojectupdateFinger          ="/api/business/report/project/updateFinger"

        //色盲色弱的综合测试
        const val businessreportprojectupdateColor          ="/api/business/report/project/updateColor"

        //下蹲综合测试
        const val businessreportprojectupdateSquat          ="/api/business/report/project/updateSquat"

        //查看当前激活的项目
        const val businessreportprojectgetUse          ="/api/business/report/project/getUse"

        //当前激活项目
        const val businessreportshootgetUse          ="/api/business/report/shoot/getUse"

        //表格构造
        const val businessreportshootcreate          ="/api/business/report/shoot/create"

        //复检
        const val businessreportshootretest          ="/api/business/report/shoot/retest"

        //个人中心列表
        const val businessreportshootpageMy          ="/api/business/report/shoot/pageMy"

        //复检问卷
        const val businessreportretest          ="/api/business/report/retest"
    }}
