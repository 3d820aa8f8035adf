/*
 * Extends the fragment tab host so that some tabs can be vetoed and any tab's fragment can be
 * fetched by index. Both public add paths go through the private addTab, which appends tag, class,
 * arguments and a guard flag to tabs in the host's own order. setCurrentTab checks that list and
 * the listener before switching. getTabFragment uses the manager and container kept by setup, so
 * setup must run first.
 */
package com.symerel.consumer.ui.view

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTabHost
import android.util.AttributeSet
import android.widget.TabHost

/**
 * The home screen's tab host. Tabs added with addGuardedTab() open only when the listener allows it.
 */
class HomeTabView(context: Context, attrs: AttributeSet?) : FragmentTabHost(context, attrs) {
    /**
     * Returning false keeps the previous tab. It is asked only about guarded tabs.
     */
    interface OnHomeTabClickListener {
        fun onTabClick(targetTab: Int, previousTab: Int): Boolean
    }

    private class Tab(val tag: String, val fragmentClass: Class<*>, val args: Bundle?, val guarded: Boolean)

    private val tabs = ArrayList<Tab>()
    private var listener: OnHomeTabClickListener? = null
    private lateinit var manager: FragmentManager
    /**
     * Kept from setup because getTabFragment adds fragments into this container itself.
     */
    private var containerId = 0

    override fun setup(context: Context, manager: FragmentManager, containerId: Int) {
        this.manager = manager
        this.containerId = containerId
        super.setup(context, manager, containerId)
    }

    fun setOnHomeTabClickListener(listener: OnHomeTabClickListener) {
        this.listener = listener
    }

    fun addGuardedTab(spec: TabHost.TabSpec, fragmentClass: Class<*>, args: Bundle?) = addTab(spec, fragmentClass, args, true)

    override fun addTab(spec: TabHost.TabSpec, fragmentClass: Class<*>, args: Bundle?) = addTab(spec, fragmentClass, args, false)

    private fun addTab(spec: TabHost.TabSpec, fragmentClass: Class<*>, args: Bundle?, guarded: Boolean) {
        tabs.add(Tab(spec.tag, fragmentClass, args, guarded))
        super.addTab(spec, fragmentClass, args)
    }

    override fun setCurrentTab(index: Int) {
        // A missing listener, an unguarded tab or an out-of-range index lets the switch through.
        // Example: tab 1 is guarded, the current tab is 0 and the listener returns false for (1,
        // 0), so the host stays on 0.
        if (tabs.getOrNull(index)?.guarded == true && listener?.onTabClick(index, currentTab) == false) {
            return
        }
        super.setCurrentTab(index)
    }

    /**
     * The fragment of tab [index]; the current tab's is created when it does not exist yet. A tab
     * change commits its fragment later, so that commit runs first.
     */
    fun getTabFragment(index: Int): Fragment? {
        val tab = tabs.getOrNull(index) ?: return null
        manager.executePendingTransactions()
        manager.findFragmentByTag(tab.tag)?.let { return it }
        // A tab that is not showing and has no fragment gets none made. Only the current tab's
        // fragment is created here.
        if (index != currentTab) {
            return null
        }
        val fragment = Fragment.instantiate(context, tab.fragmentClass.name, tab.args)
        manager.beginTransaction().add(containerId, fragment, tab.tag).commitNowAllowingStateLoss()
        return fragment
    }

    fun getCurrentTabFragment(): Fragment? = getTabFragment(currentTab)
}
