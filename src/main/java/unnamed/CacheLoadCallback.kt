package unnamed

import com.symerel.consumer.activity.MainActivity

class CacheLoadCallback(private val activity: MainActivity) : Runnable {
    override fun run() = activity.checkDead()
}
