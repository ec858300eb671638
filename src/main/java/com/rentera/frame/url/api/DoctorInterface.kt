/*
 * A Retrofit service for the doctor-side endpoints, with each path taken from a DoctorApi
 * constant. HttpTool.getDoctor creates it from the shared Retrofit, whose client adds the token
 * header, and gives it to DoctorTool. All calls but one send their map entries as form fields. The
 * photo update sends them as multipart parts instead. Each call returns an Observable of the raw
 * JSON reply, and HttpTool.doPost subscribes to it. @JvmSuppressWildcards keeps Kotlin's
 * Map<String, String> free of wildcards in the Java signatures, because Retrofit rejects wildcard
 * parameter types.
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
 * 功能：医生请求接口
 */
@JvmSuppressWildcards
interface DoctorInterface {

    /**
     * Each map key becomes one form field name and its value the field value; an empty map posts
     * an empty form.
     */
    @POST(DoctorApi.hpiaccountmobileCode)
    @FormUrlEncoded
    fun hpiaccountmobileCode(@FieldMap params: Map<String, String>): Observable<JsonElement>

    /**
     * The reply is handed on as unparsed JSON; turning it into an account is left to whoever
     * receives onSuccess.
     */
    @POST(DoctorApi.hpiaccountloginByCode)
    @FormUrlEncoded
    fun hpiaccountloginByCode(@FieldMap params: Map<String, String>): Observable<JsonElement>

    @POST(DoctorApi.hpireportpage)
    @FormUrlEncoded
    fun hpireportpage(@FieldMap params: Map<String, String>): Observable<JsonElement>

    @POST(DoctorApi.hpireportinitData)
    @FormUrlEncoded
    fun hpireportinitData(@FieldMap params: Map<String, String>): Observable<JsonElement>

    @POST(DoctorApi.hpireportmonthNum)
    @FormUrlEncoded
    fun hpireportmonthNum(@FieldMap params: Map<String, String>): Observable<JsonElement>

    @POST(DoctorApi.hpiaccountlogout)
    @FormUrlEncoded
    fun hpiaccountlogout(@FieldMap params: Map<String, String>): Observable<JsonElement>

    @POST(DoctorApi.hpireportdetail)
    @FormUrlEncoded
    fun hpireportdetail(@FieldMap params: Map<String, String>): Observable<JsonElement>

    @POST(DoctorApi.hpireportexamineColor)
    @FormUrlEncoded
    fun hpireportexamineColor(@FieldMap params: Map<String, String>): Observable<JsonElement>

    @POST(DoctorApi.hpireportexamineFinger)
    @FormUrlEncoded
    fun hpireportexamineFinger(@FieldMap params: Map<String, String>): Observable<JsonElement>

    @POST(DoctorApi.hpireportexamineHearing)
    @FormUrlEncoded
    fun hpireportexamineHearing(@FieldMap params: Map<String, String>): Observable<JsonElement>

    @POST(DoctorApi.hpireportexamineLegs)
    @FormUrlEncoded
    fun hpireportexamineLegs(@FieldMap params: Map<String, String>): Observable<JsonElement>

    @POST(DoctorApi.hpireportexamineProject)
    @FormUrlEncoded
    fun hpireportexamineProject(@FieldMap params: Map<String, String>): Observable<JsonElement>

    @POST(DoctorApi.hpireportexamineShoot)
    @FormUrlEncoded
    fun hpireportexamineShoot(@FieldMap params: Map<String, String>): Observable<JsonElement>

    @POST(DoctorApi.hpireportexamineSquat)
    @FormUrlEncoded
    fun hpireportexamineSquat(@FieldMap params: Map<String, String>): Observable<JsonElement>

    @POST(DoctorApi.hpireportexamineTrunk)
    @FormUrlEncoded
    fun hpireportexamineTrunk(@FieldMap params: Map<String, String>): Observable<JsonElement>

    @POST(DoctorApi.hpireportexamineVision)
    @FormUrlEncoded
    fun hpireportexamineVision(@FieldMap params: Map<String, String>): Observable<JsonElement>

    @POST(DoctorApi.hpireportkeepResult)
    @FormUrlEncoded
    fun hpireportkeepResult(@FieldMap params: Map<String, String>): Observable<JsonElement>

    @POST(DoctorApi.hpireportadopt)
    @FormUrlEncoded
    fun hpireportadopt(@FieldMap params: Map<String, String>): Observable<JsonElement>

    /**
     * Multipart: each map key is a part name and each RequestBody carries its own content type, so
     * files and text fields can go in the same call.
     */
    @POST(DoctorApi.hpireportupdatePhoto)
    @Multipart
    fun hpireportupdatePhoto(@PartMap params: Map<String, RequestBody>): Observable<JsonElement>

    /**
     * Form-encoded like the others; only the photo goes through the multipart call.
     */
    @POST(DoctorApi.hpireportupdate)
    @FormUrlEncoded
    fun hpireportupdate(@FieldMap params: Map<String, String>): Observable<JsonElement>
}
