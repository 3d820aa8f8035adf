/*
 * Shows a full-screen image ad taken from the launching intent and runs a countdown on it,
 * finishing at once if the intent carries no ad data. The view's countdown is started in onResume
 * and cancelled in onStop, so it runs only while the activity is visible. Page events mark the
 * screen's display: post on each start, enter once the ad data is accepted, and leave when the
 * activity is pausing on its way to finish. Each traced lifecycle override calls
 * NBSTraceEngine.enterMethod before its work and exitMethod after it, with the NoSuchFieldError
 * catch closing the trace when the field lookup fails.
 */
package com.symerel.consumer.activity

import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import cn.symerel.android.core.image.ImageLoaderManager
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.symerel.consumer.home.model.FullScreenAdRespBean
import com.symerel.consumer.homepage.event.ViewFullAdvsPageEvent
import com.symerel.consumer.widgets.FullScreenAdvsView

@NBSInstrumented
class AdActivity : BaseActivity<Any>() {

    /**
     * Assigned in onCreate before the intent extra is checked, so onResume and onStop can use it
     * even when the activity is finishing for missing ad data.
     */
    private lateinit var advView: FullScreenAdvsView

    @JvmField
    var traceUnit: NBSTraceUnit? = null

    public override fun onCreate (savedInstanceState : Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        try {
            NBSTraceEngine.enterMethod(traceUnit, "AdActivity#onCreate", null)
        } catch (e: NoSuchFieldError) {
            // No trace unit available: close the trace for this method
            NBSTraceEngine.exitMethod(null, "AdActivity#onCreate", null)
        }

        super.onCreate(savedInstanceState)
        // Hides the status bar and stops the screen from sleeping while the ad is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        advView = FullScreenAdvsView(this)
        setContentView(advView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        // A missing extra gives null and fails the type check below, as does a value of another
        // type; both end in finish().
        val fullScreenAdRespBean = intent.getSerializableExtra("full_adv_data_info")
        if (fullScreenAdRespBean is FullScreenAdRespBean) {
            ImageLoaderManager.getInstance().loadImage(this, fullScreenAdRespBean.imgUrl, advView.imageView)
            // The total is timeOut seconds in milliseconds, ticking every 1000; timeOut 5 gives
            // 5000, while 0 or -2 falls back to 3 and gives 3000.
            advView.setCountDown(
                (if (fullScreenAdRespBean.timeOut > 0) fullScreenAdRespBean.timeOut else 3) * 1000,
                1000,
                AdCountdownCallback(this, fullScreenAdRespBean))
            // Sent only for a valid ad, so a finished-at-once screen records no enter.
            ViewFullAdvsPageEvent().enter()
        } else {
            finish()
        }

        NBSTraceEngine.exitMethod()
    }

    public override fun onPause() {
        super.onPause()
        // Pauses that do not end the activity, such as another screen covering it, send no leave.
        if (isFinishing) {
            ViewFullAdvsPageEvent().leave()
        }
    }

    // Back press is ignored on the ad screen
    override fun onBackPressed() {}

    public override fun onResume () {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        try {
            NBSTraceEngine.enterMethod(traceUnit, "AdActivity#onResume", null)
        } catch (e: NoSuchFieldError) {
            NBSTraceEngine.exitMethod(null, "AdActivity#onResume", null)
        }

        super.onResume()
        // Paired with cancelCountDown in onStop, so the countdown does not run while the activity
        // is hidden.
        advView.startCountDown()

        NBSTraceEngine.exitMethod()
    }

    public override fun onPostResume () {
        NBSAppInstrumentation.onPostResumeEvent(this.javaClass.name)

        super.onPostResume()

    }

    public override fun onStart () {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        try {
            NBSTraceEngine.enterMethod(traceUnit, "AdActivity#onStart", null)
        } catch (e: NoSuchFieldError) {
            NBSTraceEngine.exitMethod(null, "AdActivity#onStart", null)
        }

        super.onStart()
        // Posted on every start, including a restart after the activity was hidden.
        ViewFullAdvsPageEvent().post()

        NBSTraceEngine.exitMethod()
    }

    public override fun onStop () {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        try {
            NBSTraceEngine.enterMethod(traceUnit, "AdActivity#onStop", null)
        } catch (e: NoSuchFieldError) {
            NBSTraceEngine.exitMethod(null, "AdActivity#onStop", null)
        }

        super.onStop()
        // Stops the countdown so its callback does not fire while the activity is not visible.
        advView.cancelCountDown()

        NBSTraceEngine.exitMethod()
    }

    public override fun onRestart () {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)

        super.onRestart()

        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onPostCreate (savedInstanceState : Bundle?) {
        NBSAppInstrumentation.onPostCreateEvent(this.javaClass.name)

        super.onPostCreate(savedInstanceState)
    }
}
