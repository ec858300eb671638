/*
 * The single hand-off point that *Tool classes use to send a request together with its number.
 */
package com.rentera.frame.url.listener

import com.google.gson.JsonElement
import io.reactivex.Observable

/**
 * Takes a prepared request and its number from the *Tool classes and sends it.
 */
interface HttpRequestListener {
    fun doPost(urlId: Int, observable: Observable<JsonElement>)
}
