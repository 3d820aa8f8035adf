/*
 * Plain holder of a received push message; its extra map may carry the "url" that
 * PushMessageRequest opens.
 */
package cn.symerel.android.core.modules

class PushMessageBean {
    var title: String? = null
    var content: String? = null
    var pushChannel: String? = null
    var messageType: Int = 0
    var messageId: String? = null
    var extra: Map<String, String?>? = null
}
