/*
 * Starts an ACTION_VIEW intent for the parsed URL from the application context, hence the NEW_TASK
 * flag; if no screen matches, startActivity throws ActivityNotFoundException.
 */
package cn.symerel.android.core.route

import android.content.Intent
import android.net.Uri
import com.symerel.consumer.managers.GlobalData

/**
 * Opens a link in whatever screen handles it.
 */
class RouteRequest(val url: String) {
    fun post() {
        GlobalData.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
