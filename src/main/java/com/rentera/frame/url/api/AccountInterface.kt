/*
 * Retrofit declarations of the account requests. Each one posts the map entries as form fields to
 * its AccountApi path and yields the raw JSON reply. The request is sent only once something
 * subscribes to the Observable.
 */
package com.rentera.frame.url.api

import com.google.gson.JsonElement
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 功能：账户请求接口
 */
interface AccountInterface {

    @POST(AccountApi.upmsaccountmobileCode)
    @FormUrlEncoded
    fun upmsaccountmobileCode(@FieldMap params: Map<String, String>): Observable<JsonElement>

    @POST(AccountApi.upmsaccountloginByCode)
    @FormUrlEncoded
    fun upmsaccountloginByCode(@FieldMap params: Map<String, String>): Observable<JsonElement>

    @POST(AccountApi.basisagreementdetail)
    @FormUrlEncoded
    fun basisagreementdetail(@FieldMap params: Map<String, String>): Observable<JsonElement>
}
