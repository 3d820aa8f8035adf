/*
 * Runs the start path as a printout rather than a set of assertions: the launcher first, then the
 * main screen built from the intent the launcher started. show prints each screen's class and
 * finishing state. dump walks the view tree depth first and prints each visible view that has a
 * resource name or shows text or an image, indented two spaces per level.
 */
package com.symerel.consumer

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.symerel.consumer.launcher.R
import com.symerel.consumer.activity.LauncherActivity
import com.symerel.consumer.activity.MainActivity
import com.symerel.consumer.stubs.ApiServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The app's start (README): LauncherActivity under Robolectric with the API stand-in up, followed
 * into MainActivity; prints what each screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        ApiServer().start()
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        // The launcher image arrives asynchronously, so the test waits for its drawable before
        // printing.
        await { launcher.findViewById<ImageView>(R.id.imvLauncher).drawable != null }
        show(launcher)
        // Two seconds of looper time let the launcher start the next activity.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        show(main)
    }

    private fun show(activity: Activity) {
        println("== ${activity.javaClass.simpleName}${if (activity.isFinishing) " (finishing)" else ""}")
        dump(activity.window.decorView, "")
    }

    private fun dump(view: View, indent: String) {
        // A hidden view is skipped along with all its children.
        if (view.visibility != View.VISIBLE) return
        // A view without an id has a non-positive id and gets no name.
        val name = if (view.id > 0) view.resources.getResourceEntryName(view.id) else ""
        val shows = when (view) {
            is TextView -> "\"${view.text}\""
            is ImageView -> if (view.drawable != null) "image" else ""
            else -> ""
        }
        if (name.isNotEmpty() || shows.isNotEmpty()) println("$indent${view.javaClass.simpleName} $name $shows")
        if (view is ViewGroup) (0 until view.childCount).forEach { dump(view.getChildAt(it), "$indent  ") }
    }
}
