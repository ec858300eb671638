/*
 * Declares the Retrofit calls, returning RxJava Observables, for the paths in IndexApi, plus a
 * download whose full URL is passed at call time through @Url. @Streaming lets that body be read
 * as it arrives instead of being buffered whole.
 */
package com.rentera.frame.url.api

import com.google.gson.JsonElement
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * 功能：首页请求接口
 */
interface IndexInterface {

    @POST(IndexApi.businessinit)
    @FormUrlEncoded
    fun businessinit(@FieldMap params: Map<String, String>): Observable<JsonElement>

    @POST(IndexApi.businessgetDynamic)
    @FormUrlEncoded
    fun businessgetDynamic(@FieldMap params: Map<String, String>): Observable<JsonElement>

    @POST(IndexApi.businessossKey)
    @FormUrlEncoded
    fun businessossKey(@FieldMap params: Map<String, String>): Observable<JsonElement>

    @POST(IndexApi.businessreportgetRetest)
    @FormUrlEncoded
    fun businessreportgetRetest(@FieldMap params: Map<String, String>): Observable<JsonElement>


    /**
     * 下载
     */
    @Streaming
    @GET
    fun download(@Url url: String?): Observable<ResponseBody>?
}
