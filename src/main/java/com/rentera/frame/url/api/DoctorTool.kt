/*
 * Turns each doctor-side request into a two-step hand-off. The method asks the injected
 * DoctorInterface for an Observable built from the given parameter map. It then passes that
 * Observable, with a fixed integer code, to HttpRequestListener.doPost. No request state is kept
 * between calls; the two fields are the only shared state, and every method reads both. Each
 * method returns the same instance so calls can be chained, and the codes run from 501 to 520 in
 * declaration order.
 */
package com.rentera.frame.url.api

import com.rentera.frame.url.listener.HttpRequestListener
import okhttp3.RequestBody

/**
 * 功能：医生Http请求
 */
class DoctorTool (
        inter: DoctorInterface,
        listener: HttpRequestListener){

    /**
     * Nullable var even though the constructor takes a non-null value. It must hold an interface
     * whenever a request method runs, because the !! on the call result throws
     * NullPointerException when the safe call yields null.
     */
    var inter: DoctorInterface? = inter
    /**
     * If this is null, the safe call skips doPost, so the observable is built but never handed
     * anywhere, and the method still returns this.
     */
    var listener: HttpRequestListener? = listener

    /**
     * 验证码登录发送验证码
     */
    fun hpiaccountmobileCode(params: Map<String, String>): DoctorTool {
        val observable = inter?.hpiaccountmobileCode(params)
        // Apart from the observable, this integer is the only value doPost receives, so 501 has to
        // stay unique among these methods.
        listener?.doPost(501, observable!!)
        return this
    }

    /**
     * 验证码登录
     */
    fun hpiaccountloginByCode(params: Map<String, String>): DoctorTool {
        val observable = inter?.hpiaccountloginByCode(params)
        listener?.doPost(502, observable!!)
        return this
    }

    /**
     * 问卷列表
     */
    fun hpireportpage(params: Map<String, String>): DoctorTool {
        val observable = inter?.hpireportpage(params)
        listener?.doPost(503, observable!!)
        return this
    }

    /**
     * 问卷详情-初始化图标接口
     */
    fun hpireportinitData(params: Map<String, String>): DoctorTool {
        val observable = inter?.hpireportinitData(params)
        listener?.doPost(504, observable!!)
        return this
    }

    /**
     * 问卷详情-月经周期
     */
    fun hpireportmonthNum(params: Map<String, String>): DoctorTool {
        val observable = inter?.hpireportmonthNum(params)
        listener?.doPost(505, observable!!)
        return this
    }

    /**
     * 注销登录
     */
    fun hpiaccountlogout(params: Map<String, String>): DoctorTool {
        val observable = inter?.hpiaccountlogout(params)
        listener?.doPost(506, observable!!)
        return this
    }

    /**
     * 获取问卷详情
     */
    fun hpireportdetail(params: Map<String, String>): DoctorTool {
        val observable = inter?.hpireportdetail(params)
        listener?.doPost(507, observable!!)
        return this
    }

    /**
     * 健康监测-色盲色弱检查
     */
    fun hpireportexamineColor(params: Map<String, String>): DoctorTool {
        val observable = inter?.hpireportexamineColor(params)
        listener?.doPost(508, observable!!)
        return this
    }

    /**
     * 问卷体检-手指
     */
    fun hpireportexamineFinger(params: Map<String, String>): DoctorTool {
        val observable = inter?.hpireportexamineFinger(params)
        listener?.doPost(509, observable!!)
        return this
    }

    /**
     * 问卷体检-听力
     */
    fun hpireportexamineHearing(params: Map<String, String>): DoctorTool {
        val observable = inter?.hpireportexamineHearing(params)
        listener?.doPost(510, observable!!)
        return this
    }

    /**
     * 问卷体检-下肢检查
     */
    fun hpireportexamineLegs(params: Map<String, String>): DoctorTool {
        val observable = inter?.hpireportexamineLegs(params)
        listener?.doPost(511, observable!!)
        return this
    }

    /**
     * 问卷体检-项目
     */
    fun hpireportexamineProject(params: Map<String, String>): DoctorTool {
        val observable = inter?.hpireportexamineProject(params)
        listener?.doPost(512, observable!!)
        return this
    }

    /**
     * 问卷体检-身高体重
     */
    fun hpireportexamineShoot(params: Map<String, String>): DoctorTool {
        val observable = inter?.hpireportexamineShoot(params)
        listener?.doPost(513, observable!!)
        return this
    }

    /**
     * 问卷体检-下蹲
     */
    fun hpireportexamineSquat(params: Map<String, String>): DoctorTool {
        val observable = inter?.hpireportexamineSquat(params)
        listener?.doPost(514, observable!!)
        return this
    }

    /**
     * 问卷体检-躯干检查
     */
    fun hpireportexamineTrunk(params: Map<String, String>): DoctorTool {
        val observable = inter?.hpireportexamineTrunk(params)
        listener?.doPost(515, observable!!)
        return this
    }

    /**
     * 问卷体检-视力
     */
    fun hpireportexamineVision(params: Map<String, String>): DoctorTool {
        val observable = inter?.hpireportexamineVision(params)
        listener?.doPost(516, observable!!)
        return this
    }

    /**
     * 构造报告-暂存
     */
    fun hpireportkeepResult(params: Map<String, String>): DoctorTool {
        val observable = inter?.hpireportkeepResult(params)
        listener?.doPost(517, observable!!)
        return this
    }

    /**
     * 采纳报告
     */
    fun hpireportadopt(params: Map<String, String>): DoctorTool {
        val observable = inter?.hpireportadopt(params)
        listener?.doPost(518, observable!!)
        return this
    }

    /**
     * 修改图片链接
     */
    fun hpireportupdatePhoto(params: Map<String, RequestBody>): DoctorTool {
        // Unlike the other methods, the map values here are OkHttp RequestBody objects rather than
        // strings, so the caller builds each part's content and media type itself.
        val observable = inter?.hpireportupdatePhoto(params)
        listener?.doPost(519, observable!!)
        return this
    }

    /**
     * 修改数据
     */
    fun hpireportupdate(params: Map<String, String>): DoctorTool {
        val observable = inter?.hpireportupdate(params)
        // Codes in this class are the consecutive block 501 to 520, while IndexTool uses 101 to
        // 104, so the two blocks do not overlap.
        listener?.doPost(520, observable!!)
        return this
    }

    private fun DoctorTool() {}
}
