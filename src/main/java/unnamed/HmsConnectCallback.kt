package unnamed

import cn.symerel.android.push.huawei.agent.HMSAgent
import com.symerel.consumer.activity.MainActivity

object HmsConnectCallback : HMSAgent.ConnectHandler {
    override fun onConnect(rst: Int) = MainActivity.logHmsConnectResult(rst)
}
