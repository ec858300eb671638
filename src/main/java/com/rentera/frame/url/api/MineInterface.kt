/*
 * Declares the Retrofit service for account info, account update, account logoff, feedback
 * posting, feedback paging and app version lookup, taking each path from MineApi. Every method
 * returns an Observable of a raw JsonElement. Account update and feedback creation are multipart
 * and take RequestBody parts; the rest send String form fields.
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
 * Keeps the Map parameters free of Java wildcards, so Retrofit accepts the RequestBody maps of the
 * two multipart methods.
 */
@JvmSuppressWildcards
interface MineInterface {

    /**
     * 账户信息
     */
    @FormUrlEncoded
    @POST(MineApi.upmsaccountexpandmyInfo)
    fun upmsaccountexpandmyInfo(@FieldMap params: Map<String, String>): Observable<JsonElement>

    /**
     * 更新账户信息
     */
    @Multipart
    @POST(MineApi.upmsaccountexpandupdateInfo)
    fun upmsaccountexpandupdateInfo(@PartMap params: Map<String, RequestBody>): Observable<JsonElement>

    /**
     * 注销账号
     */
    @FormUrlEncoded
    @POST(MineApi.upmsaccountlogoff)
    fun upmsaccountlogoff(@FieldMap params: Map<String, String>): Observable<JsonElement>

    /**
     * 反馈发布
     */
    @Multipart
    @POST(MineApi.basisopinioncreate)
    fun basisopinioncreate(@PartMap params: Map<String, RequestBody>): Observable<JsonElement>

    /**
     * 反馈-分页查询
     */
    @FormUrlEncoded
    @POST(MineApi.basisopinionpage)
    fun basisopinionpage(@FieldMap params: Map<String, String>): Observable<JsonElement>

    /**
     * 新版本和用户协议
     */
    @FormUrlEncoded
    @POST(MineApi.basisappVersioninfo)
    fun basisappVersioninfo(@FieldMap params: Map<String, String>): Observable<JsonElement>
}
