package com.symerel.consumer.api.request.ab

import cn.symerel.android.core.net.ApiProxyFactory
import com.symerel.consumer.api.request.ApiRequest
import com.symerel.consumer.network.retrofitstyle.AbApiService

abstract class AbBaseRequest<T> : ApiRequest<T> {



    var summary: AbSummary = AbSummary()

    // Reads always return the shared key; the stored value is set from it
    var app_key: String = APP_KEY
        get() = APP_KEY


    fun getProxy(): AbApiService {
        return ApiProxyFactory.getProxy(baseUrl, AbApiService::class.java) as AbApiService
    }

    constructor() {}

    companion object {

        /**
         * Shared by every request; app_key reads it on each access, so a later change applies to
         * existing requests too.
         */
        var APP_KEY = ""
    }
}
