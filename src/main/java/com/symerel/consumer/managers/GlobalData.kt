/*
 * Set once by ConsumerApp; reading context earlier throws, since it is lateinit.
 */
package com.symerel.consumer.managers

import android.content.Context

/**
 * The application context, set by the app's start.
 */
object GlobalData {
    lateinit var context: Context
        private set

    @JvmStatic
    fun init(context: Context) {
        // Keeps the application context, so no Activity is held.
        this.context = context.applicationContext
    }
}
