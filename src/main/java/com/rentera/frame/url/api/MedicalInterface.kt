/*
 * Declares the Retrofit service for the medical-check endpoints. It covers school and hospital
 * lists, creating and paying for reports, updating each test project, and uploading photos and
 * signatures. It also covers paging a user's reports and the portable "shoot" variants of create,
 * page, in-use query and retest. Each method returns an RxJava Observable of a Gson JsonElement,
 * so callers get an untyped JSON tree and must read fields by name. Methods marked FormUrlEncoded
 * send their String map as form fields, and Multipart ones send each RequestBody entry as a named
 * part. Because every path starts with a slash, Retrofit resolves it against the host of the base
 * URL and drops any path the base URL carries.
 */
package com.rentera.frame.url.api

import com.google.gson.JsonElement
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap

/**
 * RequestBody is not final, so Kotlin would otherwise emit Map<String, ? extends RequestBody> in
 * the Java signatures, and Retrofit rejects parameter types that contain wildcards when it builds
 * a service method. This annotation keeps every map parameter a plain Map. Retrofit can only build
 * these methods if an RxJava 2 call adapter for Observable and a converter able to produce
 * JsonElement are registered. The two retest calls differ in encoding: the standard one is
 * form-encoded, while the portable one is multipart, so their params maps are built differently.
 */
@JvmSuppressWildcards
interface MedicalInterface {
    
    /**
     * 学校列表
     */
    @FormUrlEncoded
    @POST("/api/business/school/list")
    fun businessschoollist(@FieldMap params: Map<String, String>): Observable<JsonElement>

    /**
     * 医院列表
     */
    @FormUrlEncoded
    @POST("/api/business/hospital/list")
    fun businesshospitallist(@FieldMap params: Map<String, String>): Observable<JsonElement>

    /**
     * 创建体检报告
     */
    @Multipart
    @POST("/api/business/report/create")
    fun businessreportcreate(@PartMap params: Map<String, RequestBody>): Observable<JsonElement>

    /**
     * 更新  色觉项目
     */
    @FormUrlEncoded
    @POST("/api/business/report/project/updateColor")
    fun businessreportprojectupdateColor(@FieldMap params: Map<String, String>): Observable<JsonElement>

    /**
     * 更新  视力项目
     */
    @FormUrlEncoded
    @POST("/api/business/report/project/updateVision")
    fun businessreportprojectupdateVision(@FieldMap params: Map<String, String>): Observable<JsonElement>

    /**
     * 更新  听力项目
     */
    @FormUrlEncoded
    @POST("/api/business/report/project/updateHearing")
    fun businessreportprojectupdateHearing(@FieldMap params: Map<String, String>): Observable<JsonElement>

    /**
     * 更新  指动项目
     */
    @FormUrlEncoded
    @POST("/api/business/report/project/updateFinger")
    fun businessreportprojectupdateFinger(@FieldMap params: Map<String, String>): Observable<JsonElement>

    /**
     * 更新  肺-深蹲
     */
    @FormUrlEncoded
    @POST("/api/business/report/project/updateSquat")
    fun businessreportprojectupdateSquat(@FieldMap params: Map<String, String>): Observable<JsonElement>

    /**
     * 更新  肺-躯干立位前屈
     */
    @FormUrlEncoded
    @POST("/api/business/report/project/updateTrunk")
    fun businessreportprojectupdateTrunk(@FieldMap params: Map<String, String>): Observable<JsonElement>

    /**
     * 更新  足-下肢对称
     */
    @FormUrlEncoded
    @POST("/api/business/report/project/updateLegs")
    fun businessreportprojectupdateLegs(@FieldMap params: Map<String, String>): Observable<JsonElement>

    /**
     * 上传照片
     */
    @Multipart
    @POST("/api/business/report/project/updatePhoto")
    fun businessreportupdatePhoto(@PartMap params: Map<String, RequestBody>): Observable<JsonElement>

    /**
     * 上传签名
     */
    @Multipart
    @POST("/api/business/report/project/updateAutograph")
    fun businessreportupdateAutograph(@PartMap params: Map<String, RequestBody>): Observable<JsonElement>

    /**
     * 体检报告支付
     */
    @FormUrlEncoded
    @POST("/api/business/report/pay")
    fun businessreportpay(@FieldMap params: Map<String, String>): Observable<JsonElement>

    /**
     * 获取用户检测列表
     */
    @FormUrlEncoded
    @POST("/api/business/report/pageMy")
    fun businessreportpageMy(@FieldMap params: Map<String, String>): Observable<JsonElement>

    /**
     * 查询正在测量项目
     */
    @FormUrlEncoded
    @POST("/api/business/report/project/getUse")
    fun businessreportprojectgetUse(@FieldMap params: Map<String, String>): Observable<JsonElement>

    /**
     *检查体检项目是否符合重检条件
     */
    @FormUrlEncoded
    @POST("/api/business/report/checkVerify")
    fun businessreportcheckVerify(@FieldMap params: Map<String, String>): Observable<JsonElement>

    /**
     * 检查体检报告是否已支付
     */
    @FormUrlEncoded
    @POST("/api/business/report/checkPay")
    fun businessreportcheckPay(@FieldMap params: Map<String, String>): Observable<JsonElement>

    /**
     * 体检项目重检
     */
    @FormUrlEncoded
    @POST("/api/business/report/retest")
    fun businessreportretest(@FieldMap params: Map<String, String>): Observable<JsonElement>

    /**
     * 便携式体检-创建或更新报告信息
     */
    @Multipart
    @POST("/api/business/report/shoot/create")
    fun businessreportshootcreate(@PartMap params: Map<String, RequestBody>): Observable<JsonElement>

    /**
     * 便携式 获取用户检测列表
     */
    @FormUrlEncoded
    @POST("/api/business/report/shoot/pageMy")
    fun businessreportshootpageMy(@FieldMap params: Map<String, String>): Observable<JsonElement>

    /**
     * 查询正在测量项目
     */
    @FormUrlEncoded
    @POST("/api/business/report/shoot/getUse")
    fun businessreportshootgetUse(@FieldMap params: Map<String, String>): Observable<JsonElement>

    /**
     *便携式-体检项目重检
     */
    @Multipart
    @POST("/api/business/report/shoot/retest")
    fun businessreportshootretest(@PartMap params: Map<String, RequestBody>): Observable<JsonElement>
}
