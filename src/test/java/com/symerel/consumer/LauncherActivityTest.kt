/*
 * Checks LauncherActivity's timing and exits. It opens MainActivity on tab 0 just after two
 * seconds and finishes. Two image taps post one DebugToolRequest, but only on destroy. An instance
 * brought to front finishes at once, with no layout and no next screen.
 */
package com.symerel.consumer

import android.content.Intent
import cn.symerel.android.core.route.DebugToolRequest
import cn.symerel.consumer.launcher.R
import com.symerel.consumer.activity.LauncherActivity
import com.symerel.consumer.activity.MainActivity
import com.symerel.consumer.msg.RxBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    @Test
    fun opensHomeTabAfterTwoSecondsAndPostsDebugRequestAfterTwoTaps() {
        // Subscribed before launch so a request posted at any point is recorded.
        val requests = RxBus.getDefault().toObservable(DebugToolRequest::class.java).test()
        val controller = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val activity = controller.get()
        val image = activity.findViewById<android.view.View>(R.id.imvLauncher)
        image.performClick()
        image.performClick()
        // After 1900 ms nothing has started, and 200 ms more (2100 in all) must start
        // MainActivity, which pins the delay between the two.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS)
        assertNull(shadowOf(activity).nextStartedActivity)
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertEquals(0, started.getIntExtra("extra_tab_index", -1))
        assertTrue(activity.isFinishing)
        requests.assertEmpty()
        // The request comes out on teardown, not on the taps themselves.
        controller.pause().stop().destroy()
        requests.assertValueCount(1)
    }

    @Test
    fun broughtToFrontOnlyFinishes() {
        val intent = Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
        val activity = Robolectric.buildActivity(LauncherActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
        assertNull(activity.findViewById(R.id.imvLauncher))
        // Three seconds pass the launch delay, which proves no start was only pending.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
