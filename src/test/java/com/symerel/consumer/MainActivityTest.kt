/*
 * Exercises MainActivity against ApiServer with io work run synchronously. It covers tabs from
 * intents, the sign-in guard on bookings, bus messages, links, permission results, back, home
 * refresh and start-up checks. start records each controller so down can destroy it. events
 * subscribes before the activity starts, so every post is caught.
 */
package com.symerel.consumer

import android.Manifest.permission.*
import android.content.Intent
import android.graphics.Color
import android.location.*
import android.net.Uri
import android.os.Looper
import android.view.*
import android.widget.TextView
import cn.symerel.android.core.ui.track.*
import com.symerel.consumer.account.route.OnekeyLoginRequest
import com.symerel.consumer.activity.MainActivity
import com.symerel.consumer.api.model.User
import com.symerel.consumer.cache.CacheManager
import com.symerel.consumer.managers.UserData
import com.symerel.consumer.msg.*
import com.symerel.consumer.push.ClickPushMessageEvent
import com.symerel.consumer.stubs.ApiServer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var api: ApiServer
    private val controllers = mutableListOf<ActivityController<MainActivity>>()

    @Before fun up() {
        // API answers come synchronously, so "no update offered" is final at once
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        api = ApiServer().start()
    }

    @After fun down() {
        controllers.forEach { it.destroy() } // drops their RxBus subscriptions
        api.stop()
        // Restores the real io scheduler so later tests are unaffected.
        RxJavaPlugins.reset()
    }

    private fun start(intent: Intent = Intent(), signedIn: Boolean = false): MainActivity {
        // The user is stored before building so the activity is signed in from its first lifecycle
        // call.
        if (signedIn) UserData.getInstance().user = User(1, "u", "token")
        return Robolectric.buildActivity(MainActivity::class.java, intent).also(controllers::add).setup().get()
    }

    private fun tab(i: Int, booking: Int = 0) = Intent().putExtra("extra_tab_index", i).putExtra("extra_tab_booking_index", booking)

    // Joins the children's text with "|". Views that are neither text nor groups add an empty
    // part, so an icon then a label reads "|label".
    private fun text(v: View?): String = when (v) {
        is TextView -> v.text.toString()
        is ViewGroup -> (0 until v.childCount).joinToString("|") { text(v.getChildAt(it)) }
        else -> ""
    }

    // getTabFragment makes the home fragment only when tab 0 is current; otherwise this throws on
    // null.
    private fun MainActivity.home() = text(tabView.getTabFragment(0)!!.view)
    private fun dialog() = text(ShadowDialog.getLatestDialog()?.window?.decorView)
    // Maps each MsgEvent to a tag-and-data pair so tests can compare plain pairs.
    private fun events() = RxBus.getDefault().toObservable(MsgEvent::class.java).map { it.tag to it.data }.test()

    @Test fun tabsFromIntent() {
        val events = events()
        val a = start(tab(1, 2), signedIn = true)
        // The indicator's non-text child gives the empty part before the label.
        assertEquals("|我的", text(shadowOf(shadowOf(a.tabView).getSpecByTag("我的")).indicatorAsView))
        assertEquals(1, a.tabView.currentTab)
        assertEquals(2, a.tabView.getTabFragment(1)!!.arguments!!.getInt("extra_tab_booking_index"))
        assertEquals("TRUE", CacheManager.get("homeCacheFile", "homeDefaultDataKey"))
        assertTrue(CacheManager.get("HomeHotHotelBean")!!.contains("hotelName"))
        assertEquals(Color.WHITE, a.window.statusBarColor)
        controllers[0].newIntent(tab(1, 3))
        // assertValue demands exactly one event: a new intent for the tab already shown only
        // passes on its booking index.
        events.assertValue("change_booking_tab" to 3)
        a.tabView.currentTab = 0
        assertEquals(Color.TRANSPARENT, a.window.statusBarColor)
        val b = start(signedIn = true) // tab 1 first opened by a new intent gets one bookings page
        controllers[1].newIntent(tab(1))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, b.supportFragmentManager.fragments.count { it.tag == "订单" })
    }

    @Test fun bookingsNeedSignIn() {
        val events = events()
        val a = start()
        a.tabView.currentTab = 1
        // Tab 1 is guarded and the user is signed out, so the switch is refused.
        assertEquals(0, a.tabView.currentTab)
        // Sign-in then completes with no further input from the test, and tab 1 opens.
        await { UserData.isSignedIn() }
        assertEquals(1, a.tabView.currentTab)
        events.assertValue("user_login_status_update_tag" to true)
        assertTrue(a.needRefresh)
    }

    @Test fun bookingMessages() {
        val events = events()
        val a = start(signedIn = true)
        for ((tag, data) in listOf("action_booking_cancel" to null, "req_booking_detail_finish_tag" to true,
                "req_booking_detail_finish_tag" to false)) RxBus.getDefault().post(MsgEvent(tag, data))
        // A cancel and a true detail finish each ask for refresh 2, and a false finish asks for
        // -1.
        assertEquals(listOf(2, 2, -1), events.values().filter { it.first == "booking_refresh_key" }.map { it.second })
        // These messages also switch the screen to tab 1.
        assertEquals(1, a.tabView.currentTab)
    }

    @Test fun links() {
        val clicks = ArrayList<String>()
        UiEvent.register(object : UiTracker<ClickPushMessageEvent> {
            override fun trackUiEvent(event: ClickPushMessageEvent) { clicks += event.msgId }
            override fun getUiEventClass() = ClickPushMessageEvent::class.java
        })
        // The msgId parameter goes to trackers and is removed from the link that is opened.
        val a = start(Intent().setData(Uri.parse("https://example.com/h?id=1&msgId=7")))
        val opened = shadowOf(a.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/h?id=1", opened.dataString)
        assertEquals(listOf("7"), clicks)
        controllers[0].newIntent(tab(2))
        assertEquals(2, a.tabView.currentTab)
    }

    @Test fun permissions() {
        val logins = RxBus.getDefault().toObservable(OnekeyLoginRequest::class.java).test()
        val a = start()
        // Starting asks for permissions with request code 130, and nothing is logged under TCAgent
        // before they are granted.
        assertEquals(130, shadowOf(a).lastRequestedPermission.requestCode)
        assertTrue(ShadowLog.getLogsForTag("TCAgent").isEmpty())
        shadowOf(a.application).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, READ_PHONE_STATE)
        val lm = a.getSystemService("location") as LocationManager
        // Every provider gets a fix, so whichever enabled provider is tried first already has one.
        lm.allProviders.forEach { shadowOf(lm).setLastKnownLocation(it, Location(it).apply { latitude = 31.2 }) }
        a.onRequestPermissionsResult(130, arrayOf(ACCESS_COARSE_LOCATION, READ_PHONE_STATE), intArrayOf(0, 0))
        // Granting leads to exactly one OnekeyLoginRequest on the bus.
        logins.assertValueCount(1)
        assertTrue(ShadowLog.getLogsForTag("TCAgent").isNotEmpty())
        assertTrue(a.home().contains("31.2000"))
        a.onRequestPermissionsResult(130, arrayOf(ACCESS_COARSE_LOCATION), intArrayOf(-1))
        // A refused location permission shows a dialog with this text.
        assertTrue(dialog().contains("开启定位权限"))
        val b = start(tab(2)) // refused while the home page is not made yet
        shadowOf(b.packageManager).setShouldShowRequestPermissionRationale(ACCESS_COARSE_LOCATION, true)
        // Refusing both codes with a rationale allowed must still leave the home fragment unmade.
        for (code in listOf(130, 139)) b.onRequestPermissionsResult(code, arrayOf(ACCESS_COARSE_LOCATION), intArrayOf(-1))
        assertNull(b.tabView.getTabFragment(0))
    }

    @Test fun back() {
        val a = start(tab(1), signedIn = true)
        // Back on another tab first returns to tab 0; the second back only warns.
        a.onBackPressed()
        assertEquals(0, a.tabView.currentTab)
        a.onBackPressed()
        assertFalse(a.isFinishing)
        assertTrue(ShadowToast.showedToast("再按一次退出"))
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test fun homeRefresh() {
        val a = start()
        // Cached before the refresh so the rebuilt home shows this hotel.
        CacheManager.put("HomeHotHotelBean", "[{\"hotelName\":\"Xanadu\"}]")
        RxBus.getDefault().post(MsgEvent("user_login_status_update_tag", true))
        assertTrue(a.needRefresh)
        // Resume carries out the pending refresh and clears the flag.
        controllers[0].pause().resume()
        assertTrue(a.home().contains("Xanadu"))
        assertFalse(a.needRefresh)
        val b = start(tab(2)) // sign-in changes while the home page is not made yet
        UserData.getInstance().user = User(1, "u", "token")
        controllers[1].pause().resume()
        // Resuming does not build a home fragment that was never shown.
        assertNull(b.tabView.getTabFragment(0))
    }

    @Test fun startUpServices() {
        start()
        // The default version data offers no update.
        await { dialog().isEmpty() }
        // A versionCode of 2 on the server makes the next start offer the update.
        api.data["version"].asJsonObject.addProperty("versionCode", 2)
        // DeviceUtil.getManufacturer would read this in lower case; the push log lines below
        // depend on it.
        ShadowBuild.setManufacturer("HUAWEI")
        val a = start()
        await { dialog().contains("发现新版本 1.0") }
        assertEquals(listOf("HMS connect end: --> -1005", "get token: -1005"),
            ShadowLog.getLogsForTag("OYOPush").map { it.msg })
        // AsynchronousProcess logs once per run after making its folder, so this waits for at
        // least two finished runs.
        await { a.cacheDir.exists() && ShadowLog.getLogsForTag("AsynchronousProcess").size >= 2 }
    }
}
