/*
 * On each tab change, tells MainActivity which tab was selected first, then updates its system UI
 * for that tab.
 */
package com.symerel.consumer.activity

import android.widget.TabHost

class TabChangeListener(private val activity: MainActivity) : TabHost.OnTabChangeListener {
    override fun onTabChanged(tabId: String) {
        activity.onHomeTabSelected(tabId)
        activity.updateSystemUi(tabId)
    }
}
