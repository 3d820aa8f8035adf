/*
 * Builds a link from the push message's "url" extra and starts MainActivity with it from the
 * application context.
 */
package cn.symerel.android.core.push

import android.content.Intent
import cn.symerel.android.core.modules.PushMessageBean
import com.symerel.consumer.activity.MainActivity
import com.symerel.consumer.managers.GlobalData

/**
 * Opens the home screen with the push message's link, and its message id when it has one.
 */
class PushMessageRequest(private val bean: PushMessageBean) {
    fun post() {
        val url = bean.extra?.get("url")
        // Appends the id only when there is one: url "a?b=1" with messageId "42" gives
        // "a?b=1&msgId=42", while a null or empty id leaves the url as it is.
        val link = if (bean.messageId.isNullOrEmpty()) url else url + "&msgId=" + bean.messageId
        val context = GlobalData.context
        // NEW_TASK is needed because the start comes from the application context, not from an
        // Activity.
        context.startActivity(Intent(context, MainActivity::class.java)
            .putExtra("url", link)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
