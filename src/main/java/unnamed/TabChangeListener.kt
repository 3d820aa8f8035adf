package unnamed

import android.widget.TabHost
import com.symerel.consumer.activity.MainActivity

class TabChangeListener(private val activity: MainActivity) : TabHost.OnTabChangeListener {
    override fun onTabChanged(tabId: String) {
        activity.onHomeTabSelected(tabId)
        activity.updateSystemUi(tabId)
    }
}
