package com.symerel.consumer.managers

import android.content.Context
import android.content.SharedPreferences

/**
 * Flags kept across runs of the app.
 */
object PersistentManager {
    private fun prefs(context: Context = GlobalData.context): SharedPreferences =
        context.getSharedPreferences("persistent", Context.MODE_PRIVATE)

    /** Whether this is the first start of the app. */
    @JvmStatic
    fun x(): Boolean = prefs().getBoolean("first_start", true)

    @JvmStatic
    fun d(firstStart: Boolean) = prefs().edit().putBoolean("first_start", firstStart).apply()

    /** Whether a user has ever signed in on this device. */
    @JvmStatic
    fun w(): Boolean = prefs().getBoolean("signed_in_once", false)

    @JvmStatic
    fun c(signedInOnce: Boolean) = prefs().edit().putBoolean("signed_in_once", signedInOnce).apply()

    /** How the home screen was last opened. */
    @JvmStatic
    fun f(state: Int) = prefs().edit().putInt("home_state", state).apply()

    /** Whether the user has rated the app. */
    @JvmStatic
    fun a(context: Context): Boolean = prefs(context).getBoolean("app_rated", false)

    @JvmStatic
    fun a(context: Context, rated: Boolean) = prefs(context).edit().putBoolean("app_rated", rated).apply()
}
