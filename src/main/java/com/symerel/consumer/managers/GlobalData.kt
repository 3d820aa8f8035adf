package com.symerel.consumer.managers

import android.content.Context

/**
 * The application context, set by the app's start.
 */
object GlobalData {
    private lateinit var context: Context

    @JvmStatic
    fun a(): Context = context

    @JvmStatic
    fun a(context: Context) {
        this.context = context.applicationContext
    }
}
