/*
 * Hands each home tab click, with the target and previous tab, to MainActivity.checkLoginForTab.
 */
package com.symerel.consumer.activity

import com.symerel.consumer.ui.view.HomeTabView

class HomeTabClickListener(private val activity: MainActivity) : HomeTabView.OnHomeTabClickListener {
    override fun onTabClick(targetTab: Int, previousTab: Int) = activity.checkLoginForTab(targetTab, previousTab)
}
