package com.symerel.consumer.cache

import android.content.Context
import com.symerel.consumer.managers.GlobalData

/**
 * Cached strings: b() in the default store, a() in a named one.
 */
object CacheManager {
    private fun store(file: String) = GlobalData.context.getSharedPreferences(file, Context.MODE_PRIVATE)

    @JvmStatic
    fun b(key: String, value: String?) = a("cache", key, value)

    @JvmStatic
    fun b(key: String): String? = a("cache", key)

    @JvmStatic
    fun a(file: String, key: String, value: String?) = store(file).edit().putString(key, value).apply()

    @JvmStatic
    fun a(file: String, key: String): String? = store(file).getString(key, null)
}
