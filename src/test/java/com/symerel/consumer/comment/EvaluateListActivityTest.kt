/*
 * Drives EvaluateListActivity under Robolectric against ApiServer, checking paging, filtering and
 * the network-error screen through the activity's comments list and its views. Each test starts
 * the server (or leaves it down) and then opens the activity for hotel 101. After each action it
 * waits for the exact comment ids it expects. stop() shuts the server after every test. Pages hold
 * five comments, which is ApiServer.PAGE.
 */
package com.symerel.consumer.comment

import android.content.Intent
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lormevan.consumer.comment.R
import com.lormevan.consumer.comment.activity.EvaluateListActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.symerel.consumer.await
import com.symerel.consumer.stubs.ApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class EvaluateListActivityTest {
    private val api = ApiServer()
    private lateinit var a: EvaluateListActivity

    @After fun stop() = api.stop()

    /**
     * setup() takes the activity through create, start and resume before get() returns it.
     */
    private fun open() { a = Robolectric.buildActivity(EvaluateListActivity::class.java, Intent().putExtra("hotel_id", 101)).setup().get() }
    private fun ids() = a.comments.map { it.commentId }
    private fun <T : View> v(id: Int) = a.findViewById<T>(id)
    private fun text(id: Int) = "${v<TextView>(id).text}"
    private fun shown(id: Int) = v<View>(id).visibility == View.VISIBLE
    // autoLoadMore() never reaches the listener without a footer
    private fun field(name: String) = SmartRefreshLayout::class.java.getDeclaredField(name).apply { isAccessible = true }.get(v(R.id.refreshLayout))

    @Test
    fun loadsMoreUntilAllThenShowsNoMoreFooter() {
        api.start()
        open()
        // Page one of the hotel's comments is the first PAGE of them, ids 1 to 5.
        await { ids() == (1..5).toList() }
        // The score is the server's average of all scores to one decimal, and the subtext is the
        // count of all the hotel's comments, 12 here.
        assertEquals("4.0 12条评价", text(R.id.score) + " " + text(R.id.subtext))
        // Page two brings 6 to 10. Page three has only 11 and 12 left, since twelve comments fill
        // two pages of five with two over.
        for (n in listOf(10, 12)) {
            // Load more must still be on before each call; after the short last page it is
            // expected off.
            assertEquals(true, field("mEnableLoadMore"))
            (field("mLoadMoreListener") as OnLoadMoreListener).onLoadMore(v(R.id.refreshLayout))
            await { ids() == (1..n).toList() }
        }
        assertEquals(false, field("mEnableLoadMore"))
        assertEquals(14, v<RecyclerView>(R.id.recycleView).adapter!!.itemCount) // header, 12, footer
    }

    @Test
    fun filtersReloadPageOneWithMatchesOnly() {
        api.start()
        open()
        await { ids().size == 5 }
        // The tag filter is expected to give exactly one full page, 2, 3, 5, 6 and 8.
        v<ViewGroup>(R.id.hotTagGroup).getChildAt(1).performClick() // t1
        await { ids() == listOf(2, 3, 5, 6, 8) }
        // With filterType 2 the server ignores tagId, so 4 comes back though it is not among the
        // tagged matches.
        a.filterWithPhotos()
        await { ids() == listOf(4, 8, 12) }
        for ((i, expected) in listOf(1 to listOf(1, 3, 5, 7, 9), 2 to emptyList())) { // TWN, FAM
            a.showRoomTypeDialog()
            // The latest dialog is the one showRoomTypeDialog just opened.
            val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
            list.performItemClick(list.getChildAt(i), i, 0)
            // Only the family room pick (i == 2) has no matches, so only then should layoutEmpty
            // show, and the dialog must be gone either way.
            await { ids() == expected && shown(R.id.layoutEmpty) == (i == 2) && !list.isShown }
        }
        assertEquals("家庭房 当前没有符合的数据", text(R.id.tvRoomType) + " " + text(R.id.listContentNotValue))
    }

    @Test
    fun serverDownShowsErrorAndRetryLoadsOnceUp() {
        // System properties outlive a test, so this sets api.base.url itself; port 1 refuses the
        // connection and the first load fails.
        System.setProperty("api.base.url", "http://127.0.0.1:1/")
        open()
        await { shown(R.id.layoutNetError) && !shown(R.id.refreshLayout) }
        api.start()
        // start() has pointed api.base.url at the live server before the retry tap.
        v<View>(R.id.tvReLoad).performClick()
        await { ids().size == 5 && shown(R.id.refreshLayout) && !shown(R.id.layoutNetError) }
    }
}
