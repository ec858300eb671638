/*
 * Sends a page's requests and reports their progress back to that page. The *Tool objects it
 * creates share one lazily built Retrofit and pass each call to doPost with a number. doPost
 * checks that the fragment is still added and that a network is connected, then subscribes on an
 * IO thread. Callbacks arrive on the main thread in a fixed order: onStart, then onSuccess for
 * each reply, then onEnd; on failure, onError and then onEnd. Once the fragment is detached, no
 * further callbacks reach the listener.
 */
package com.rentera.frame.url.http

import android.content.Context
import android.net.ConnectivityManager
import android.support.v4.app.Fragment
import com.google.gson.JsonElement
import com.rentera.amedical.R
import com.rentera.amedical.bean.Account
import com.rentera.frame.net.HttpResultListener
import com.rentera.frame.url.api.AccountInterface
import com.rentera.frame.url.api.AccountTool
import com.rentera.frame.url.api.DoctorInterface
import com.rentera.frame.url.api.DoctorTool
import com.rentera.frame.url.api.IndexInterface
import com.rentera.frame.url.api.IndexTool
import com.rentera.frame.url.api.MedicalInterface
import com.rentera.frame.url.api.MedicalTool
import com.rentera.frame.url.api.MineInterface
import com.rentera.frame.url.api.MineTool
import com.rentera.frame.url.listener.HttpRequestListener
import com.rentera.frame.utils.Utils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Sends a page's requests to the server (address: the server_url setting) with the login token
 * in the `token` header, and reports each one to the page's listener on the main thread.
 */
class HttpTool(private val fragment: Fragment, private val listener: HttpResultListener) : HttpRequestListener {

    companion object {
        /** The server's address, for files and images too; ends with "/". */
        val baseUrl_Image: String
            get() = Utils.getContext().getString(R.string.server_url)

        /**
         * Built once per process, on first use, and shared by every HttpTool; the base URL is read
         * at that moment only.
         */
        private val retrofit: Retrofit by lazy {
            val client = OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val token = Account.getInstance().token
                    // With no token an empty header is sent; header() replaces any token header
                    // the request already had.
                    chain.proceed(chain.request().newBuilder().header("token", token ?: "").build())
                }
                .build()
            Retrofit.Builder()
                .baseUrl(baseUrl_Image)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        }
    }

    /**
     * Each call creates a new service proxy bound to this tool, so replies reach this page's
     * listener.
     */
    fun getAccount(): AccountTool = AccountTool(retrofit.create(AccountInterface::class.java), this)

    fun getDoctor(): DoctorTool = DoctorTool(retrofit.create(DoctorInterface::class.java), this)

    fun getIndex(): IndexTool = IndexTool(retrofit.create(IndexInterface::class.java), this)

    fun getMedical(): MedicalTool = MedicalTool(retrofit.create(MedicalInterface::class.java), this)

    fun getMine(): MineTool = MineTool(retrofit.create(MineInterface::class.java), this)

    override fun doPost(urlId: Int, observable: Observable<JsonElement>) {
        // a page that has closed starts no request either
        if (!fragment.isAdded) return
        listener.onStart(urlId)
        val manager = Utils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null activeNetworkInfo counts as offline; the observable is never subscribed, so
        // nothing is sent.
        if (manager.activeNetworkInfo?.isConnected != true) {
            listener.onNetWorkError(urlId)
            listener.onEnd(urlId)
            return
        }
        // The network work runs on the IO scheduler, and callbacks run on the main thread so that
        // listeners can touch views.
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<JsonElement> {
                // The Disposable is not kept, so the request runs to its end; the isAdded checks
                // below are what silence a closed page.
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(value: JsonElement) {
                    // a page that has closed in the meantime hears nothing more
                    if (fragment.isAdded) listener.onSuccess(urlId, value)
                }

                // When the page has gone, neither onError nor onEnd fires, so onStart is left
                // without its onEnd.
                override fun onError(e: Throwable) {
                    if (fragment.isAdded) {
                        listener.onError(urlId, e)
                        listener.onEnd(urlId)
                    }
                }

                override fun onComplete() {
                    if (fragment.isAdded) listener.onEnd(urlId)
                }
            })
    }
}
