/*
 * Acts as a splash screen: shows the launcher image and, after a fixed delay, opens the home
 * screen through MainActivity.launchHome and finishes itself. When the intent says the activity
 * was only brought to the front of an existing task, it finishes at once and schedules nothing.
 * Taps on the image are counted, and if there were two or more by the time the activity is
 * destroyed, a DebugToolRequest is posted. The handler's pending callbacks are cleared in
 * onDestroy so the delayed launch cannot run after the activity is gone.
 */
package com.symerel.consumer.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import cn.symerel.android.core.route.DebugToolRequest
import cn.symerel.consumer.launcher.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.symerel.consumer.utils.SystemUICompat
import kotlinx.android.synthetic.main.activity_launcher.*

@NBSInstrumented
class LauncherActivity : BaseActivity<Any>() {

    // Created with no Looper argument, so it posts to the thread that builds the activity.
    private val mHandler = Handler()
    // Splash delay in milliseconds, converted to Long when the launch is scheduled.
    private val delayMillis: Int = 2000
    // Tap count, read only in onDestroy; two or more taps trigger the debug request.
    private var clickCount = 0

    @JvmField
    var traceUnit: NBSTraceUnit? = null

    public override fun onCreate (savedInstanceState : Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        try {
            NBSTraceEngine.enterMethod(traceUnit, "LauncherActivity#onCreate", null)
        } catch (e: NoSuchFieldError) {
            // No trace unit available: close the trace for this method
            NBSTraceEngine.exitMethod(null, "LauncherActivity#onCreate", null)
        }

        super.onCreate(savedInstanceState)

        // The activity was brought to the front of an existing task
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Finishing here skips handleHomeActivityStart, so no delayed launch is queued.
            finish()
        } else {
            setContentView(R.layout.activity_launcher)
            SystemUICompat.setupSystemUi(this)
            SystemUICompat.setStatusBarDarkFont(this, false)
            Glide.with(this)
                    .load(R.drawable.pic_launcher)
                    .apply(RequestOptions().centerCrop())
                    .into(imvLauncher)
            // Called after the layout and image are set up, so the image shows during the delay.
            handleHomeActivityStart()
        }

        NBSTraceEngine.exitMethod()
    }

    private fun goToMainActivity() {
        MainActivity.launchHome(this)
        // Finishes the splash so Back from the home screen does not return to it.
        finish()
    }

    override fun onDestroy() {
        // A null token removes every pending callback, including a queued goToMainActivity when
        // the user leaves before the delay ends.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
        // Two taps give clickCount 2 and post the request; a single tap does not.
        if (clickCount > 1) {
            DebugToolRequest().post()
        }
    }

    fun handleHomeActivityStart() {
        // Runs goToMainActivity once, delayMillis (2000) milliseconds after this call.
        mHandler.postDelayed({ goToMainActivity() }, delayMillis.toLong())
    }

    fun onClick_imvLauncher(imvLauncher: View) {
        clickCount ++
    }

    public override fun onPostResume () {
        NBSAppInstrumentation.onPostResumeEvent(this.javaClass.name)

        super.onPostResume()

    }

    public override fun onResume () {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)

        super.onResume()

    }

    public override fun onStart () {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)

        super.onStart()

    }

    public override fun onStop () {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)

        super.onStop()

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
