package com.symerel.consumer.api.request

import oyo.consumer.com.baselibrary.network.RetrofitModule

/**
 * Base of the API requests: the API base URL they are sent to.
 */
abstract class ApiRequest<T> {
    /**
     * Read from RetrofitModule when each request is created; it can be changed per request.
     */
    var baseUrl: String = RetrofitModule.baseUrl
}
