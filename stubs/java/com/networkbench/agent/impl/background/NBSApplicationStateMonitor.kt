// Stand-in for the APM agent's app state monitor (no agent runs here): it records nothing.
package com.networkbench.agent.impl.background

class NBSApplicationStateMonitor private constructor() {
    fun activityStarted(name: String) {}

    fun activityStopped(name: String) {}

    companion object {
        private val instance = NBSApplicationStateMonitor()

        @JvmStatic
        fun getInstance() = instance
    }
}
