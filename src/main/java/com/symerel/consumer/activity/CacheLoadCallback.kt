/*
 * A Runnable that calls MainActivity.checkDead when it runs.
 */
package com.symerel.consumer.activity

class CacheLoadCallback(private val activity: MainActivity) : Runnable {
    override fun run() = activity.checkDead()
}
