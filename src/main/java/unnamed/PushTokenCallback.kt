package unnamed

import cn.symerel.android.push.huawei.agent.HMSAgent
import com.symerel.consumer.activity.MainActivity

object PushTokenCallback : HMSAgent.GetTokenHandler {
    override fun onResult(rst: Int) = MainActivity.logPushTokenResult(rst)
}
