/*
 * Reads the base URL system property on every access and casts the ApiProxyFactory proxy to the
 * requested service type.
 */
package oyo.consumer.com.baselibrary.network

import cn.symerel.android.core.net.ApiProxyFactory

/**
 * Services of the app's API; its base URL is the setting "api.base.url".
 */
object RetrofitModule {
    @JvmStatic
    val baseUrl: String
        get() = System.getProperty("api.base.url", "http://localhost:8080/")

    @JvmStatic
    fun <T> createService(service: Class<T>): T = service.cast(ApiProxyFactory.getProxy(baseUrl, service))
}
