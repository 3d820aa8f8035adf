/*
 * Checks EvaluateSuccessActivity, opened with a rate and booking 2, against ApiServer. The tests
 * cover the list of other uncommented bookings, the rate-the-app panel and the page each button
 * starts. Started activities are read from Robolectric's shadow. survey() asserts the next one is
 * WebviewActivity and that the screen is finishing, then returns the url after "jq/". The first
 * test checks the app-rated flag by opening the screen a second time.
 */
package com.symerel.consumer.comment

import android.content.Intent
import android.view.View
import com.lormevan.consumer.comment.R
import com.lormevan.consumer.comment.activity.EvaluateSuccessActivity
import com.symerel.consumer.activity.WebviewActivity
import com.symerel.consumer.await
import com.symerel.consumer.managers.PersistentManager
import com.symerel.consumer.stubs.ApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EvaluateSuccessActivityTest {
    /**
     * Starting at field init gives every test a live server with api.base.url pointing at it
     * before any screen opens.
     */
    private val api = ApiServer().start()

    @After fun stop() = api.stop()

    private lateinit var a: EvaluateSuccessActivity

    /**
     * Returns the controller so a test can pause and resume, and sets a to the newest activity on
     * each call.
     */
    private fun open(rate: Int) = Robolectric.buildActivity(EvaluateSuccessActivity::class.java,
        Intent().putExtra("rate", rate).putExtra("bookingId", 2)).setup().also { a = it.get() }
    private fun click(id: Int) = a.findViewById<View>(id).performClick()
    private fun shown(id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE
    private fun ids() = a.bookingDetailList.map { it.bookingId }
    private fun next() = shadowOf(a).nextStartedActivity
    private fun survey() = next().also { assertTrue(it.component!!.className == WebviewActivity::class.java.name && a.isFinishing) }
        .getStringExtra("url")!!.substringAfter("jq/")

    @Test
    fun rate4ListsOthersOnceRatesAppOpensSurvey() {
        val screen = open(4)
        // The server lists only bookings whose commented flag is false, cut to the requested
        // pageSize.
        await { ids() == listOf(1, 4) }
        a.bookingDetailList.add(a.bookingDetailList[0]) // lost only when the next answer replaces the list
        screen.pause().resume()
        // Waiting for a size other than 3 and then asserting exactly [1, 4] shows that the answer
        // replaced the list rather than adding to it.
        await { ids().size != 3 }
        assertEquals(listOf(1, 4), ids())
        assertTrue(shown(R.id.layoutAppEvaluate))
        click(R.id.btn_evaluate)
        // The rate button opens the market page for the app's own package.
        assertEquals("${Intent.ACTION_VIEW} market://details?id=${a.packageName}", next().run { "$action $dataString" })
        assertTrue(PersistentManager.isAppRated(a))
        click(R.id.btnHelp)
        // Rate 4 and rate 3 lead to different survey pages. The trailing 2 matches the bookingId
        // extra.
        assertEquals("32637205.aspx?sojumpparm=2", survey())
        // Once isAppRated is true, a fresh screen keeps the panel hidden.
        open(4)
        assertFalse(shown(R.id.layoutAppEvaluate))
    }

    @Test
    fun rate3HidesRateAppOpensOtherSurveyCloseFinishes() {
        open(3)
        assertFalse(shown(R.id.layoutAppEvaluate))
        click(R.id.btnHelp)
        assertEquals("32651833.aspx?sojumpparm=2", survey())
        // A new screen is needed because the survey tap finished the last one.
        open(3)
        click(R.id.imvClose)
        assertTrue(a.isFinishing)
    }
}
