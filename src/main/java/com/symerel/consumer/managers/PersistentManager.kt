/*
 * All flags live in one private SharedPreferences store named "persistent"; getters return
 * defaults for unset keys, and setters write with apply.
 */
package com.symerel.consumer.managers

import android.content.Context
import android.content.SharedPreferences

/**
 * Flags kept across runs of the app.
 */
object PersistentManager {
    /**
     * The default context is GlobalData.context, so calls that pass no context need
     * GlobalData.init to have run.
     */
    private fun prefs(context: Context = GlobalData.context): SharedPreferences =
        context.getSharedPreferences("persistent", Context.MODE_PRIVATE)

    /** Whether this is the first start of the app. */
    @JvmStatic
    fun isFirstStart(): Boolean = prefs().getBoolean("first_start", true)

    /**
     * Until false is stored here, isFirstStart keeps its default of true.
     */
    @JvmStatic
    fun setFirstStart(firstStart: Boolean) = prefs().edit().putBoolean("first_start", firstStart).apply()

    /** Whether a user has ever signed in on this device. */
    @JvmStatic
    fun hasSignedInOnce(): Boolean = prefs().getBoolean("signed_in_once", false)

    @JvmStatic
    fun setSignedInOnce(signedInOnce: Boolean) = prefs().edit().putBoolean("signed_in_once", signedInOnce).apply()

    /** How the home screen was last opened. */
    @JvmStatic
    fun setHomeState(state: Int) = prefs().edit().putInt("home_state", state).apply()

    /** Whether the user has rated the app. */
    @JvmStatic
    fun isAppRated(context: Context): Boolean = prefs(context).getBoolean("app_rated", false)

    /**
     * The app-rated methods take an explicit context, so they do not depend on GlobalData.init.
     */
    @JvmStatic
    fun setAppRated(context: Context, rated: Boolean) = prefs(context).edit().putBoolean("app_rated", rated).apply()
}
