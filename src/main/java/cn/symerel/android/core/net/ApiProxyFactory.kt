/*
 * Builds one Retrofit per base URL, with Gson conversion and RxJava2 call adapters, and then
 * creates the requested service proxy from it.
 */
package cn.symerel.android.core.net

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit services, one Retrofit per base URL.
 */
object ApiProxyFactory {
    private val retrofits = HashMap<String, Retrofit>()

    @JvmStatic
    @Synchronized
    fun getProxy(baseUrl: String, service: Class<*>): Any {
        // getOrPut builds a Retrofit only on the first call for a base URL; @Synchronized keeps
        // the HashMap to one thread at a time.
        val retrofit = retrofits.getOrPut(baseUrl) {
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        }
        return retrofit.create(service)
    }
}
