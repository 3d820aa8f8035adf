/*
 * Builds a fresh map on each call, and a missing device model becomes an empty string.
 */
package com.symerel.consumer.network

import android.os.Build

object ApiHeader {
    /** Headers sent with every API call. */
    @JvmStatic
    fun getCommonHeader(): Map<String, String> = mapOf("platform" to "android", "model" to Build.MODEL.orEmpty())
}
