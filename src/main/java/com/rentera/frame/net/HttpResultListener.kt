/*
 * Callbacks for one request, keyed by urlId so one listener can tell several requests apart.
 */
package com.rentera.frame.net

import com.google.gson.JsonElement

/**
 * What a page hears of one request: onStart, then onSuccess, onError or onNetWorkError, then onEnd.
 */
interface HttpResultListener {
    fun onStart(urlId: Int)

    fun onEnd(urlId: Int)

    fun onNetWorkError(urlId: Int)

    fun onError(urlId: Int, e: Throwable)

    fun onSuccess(urlId: Int, value: JsonElement)
}
