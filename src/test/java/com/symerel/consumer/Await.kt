/*
 * Checks up to 100 times, 50 ms apart, idling the main looper before each check, so it waits about
 * five seconds before failing.
 */
package com.symerel.consumer

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds: answers from io threads arrive through it. */
fun await(done: () -> Boolean) {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(50)
    }
    assertTrue("timed out", done())
}
