/*
 * Sets mActivity and mContext to the activity itself at creation, and offers isDead, a screen name
 * and an exit-animation switch that subclasses may override.
 */
package com.symerel.consumer.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

/**
 * Base of every screen: keeps the activity and its context at hand for helpers.
 */
abstract class BaseActivity<T> : AppCompatActivity() {
    @JvmField
    protected var mActivity: Activity? = null

    @JvmField
    protected var mContext: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so both are already non-null while the superclass creates the
        // screen.
        mActivity = this
        mContext = this
        super.onCreate(savedInstanceState)
    }

    /**
     * True once the activity is finishing or destroyed; late callbacks can check it before they
     * touch views.
     */
    fun isDead(): Boolean = isFinishing || isDestroyed

    open fun getScreenName(): String = javaClass.simpleName

    open fun shouldOverrideExitAnimation(): Boolean = true
}
