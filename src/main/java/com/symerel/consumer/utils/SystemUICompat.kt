/*
 * Sets the status bar's color, layout and icon shade by editing window flags and the decor view's
 * system UI flags. Each method keeps the bits it does not touch.
 */
package com.symerel.consumer.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * Status bar styling for the screens.
 */
object SystemUICompat {
    /** Lays the screen out under a transparent status bar. */
    @JvmStatic
    fun setupSystemUi(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // OR keeps the earlier flags. Layout-fullscreen with layout-stable lets content draw under
        // the now transparent bar.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Clearing only layout-fullscreen puts content back below the bar so the solid color
        // shows. Layout-stable stays set.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.inv()
        window.statusBarColor = color
    }

    /** Dark status bar icons on a light bar, or light ones. */
    @JvmStatic
    fun setStatusBarDarkFont(activity: Activity, dark: Boolean) {
        val decorView = activity.window.decorView
        val flags = decorView.systemUiVisibility
        // Only the light-status-bar bit changes, so the flags set by setupSystemUi survive.
        decorView.systemUiVisibility = if (dark) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
