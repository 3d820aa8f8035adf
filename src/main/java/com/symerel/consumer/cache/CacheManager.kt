/*
 * Wraps SharedPreferences in private mode: the two-argument overloads use the store named "cache",
 * and the others use a store the caller names.
 */
package com.symerel.consumer.cache

import android.content.Context
import com.symerel.consumer.managers.GlobalData

/**
 * Cached strings, in the default store or in a named one.
 */
object CacheManager {
    private fun store(file: String) = GlobalData.context.getSharedPreferences(file, Context.MODE_PRIVATE)

    @JvmStatic
    fun put(key: String, value: String?) = put("cache", key, value)

    @JvmStatic
    fun get(key: String): String? = get("cache", key)

    @JvmStatic
    fun put(file: String, key: String, value: String?) = store(file).edit().putString(key, value).apply()

    @JvmStatic
    fun get(file: String, key: String): String? = store(file).getString(key, null)
}
