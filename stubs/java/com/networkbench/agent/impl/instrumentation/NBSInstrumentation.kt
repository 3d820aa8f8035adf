// Stand-in for the APM agent's instrumentation hooks (no agent runs here): the hooks do nothing,
// and the JSON one hands on to org.json.
package com.networkbench.agent.impl.instrumentation

import org.json.JSONArray

annotation class NBSInstrumented

class NBSTraceUnit

object NBSTraceEngine {
    @JvmStatic
    fun startTracing(name: String) {}

    @JvmStatic
    fun enterMethod(unit: NBSTraceUnit?, name: String, args: ArrayList<String>?) {}

    @JvmStatic
    fun exitMethod() {}

    @JvmStatic
    fun exitMethod(unit: NBSTraceUnit?, name: String, args: ArrayList<String>?) {}
}

object NBSAppInstrumentation {
    @JvmStatic
    fun activityResumeBeginIns(name: String) {}

    @JvmStatic
    fun activityRestartBeginIns(name: String) {}

    @JvmStatic
    fun activityRestartEndIns() {}

    @JvmStatic
    fun onPostCreateEvent(name: String) {}

    @JvmStatic
    fun onPostResumeEvent(name: String) {}
}

object NBSJSONArrayInstrumentation {
    @JvmStatic
    fun init(json: String?): JSONArray = JSONArray(json)
}
