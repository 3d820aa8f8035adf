/*
 * Shows one hotel's reviews as a paged list that can be narrowed by a review tag, by reviews with
 * photos, or by room type. onCreate sets up the views through initView and then calls
 * loadComments. Each filter method resets page to 1, sets filterType, tagId and keyword, and
 * reloads. loadComments sends that shared state to the service, then replaces or appends to the
 * comments list and switches between the list, error and empty layouts. The room types from the
 * first successful response feed the room-type dialog. initView must run before any load, because
 * loadComments uses the lateinit adapter and layoutManager.
 */
package com.lormevan.consumer.comment.activity

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lormevan.consumer.comment.R
import com.lormevan.consumer.comment.adapter.EvaluateListAdapter
import com.lormevan.consumer.comment.dialog.SingleSelectDialog
import com.lormevan.consumer.comment.network.CommentApiService
import com.lormevan.consumer.comment.ui.event.list.ViewEvaluateListEvent
import com.lormevan.hotels.widgets.flowlayout.FlowLayout
import com.lormevan.hotels.widgets.flowlayout.TagFlowLayout
import com.lormevan.hotels.widgets.flowlayout.TagView
import com.symerel.consumer.activity.BaseActivity
import com.symerel.consumer.model.comment.CommentTagBean
import com.symerel.consumer.model.comment.CommentsBean
import com.symerel.consumer.model.comment.HotelComment
import com.symerel.consumer.model.comment.RoomTypeBean
import com.symerel.consumer.network.ApiHeader
import com.symerel.consumer.network.retrofitstyle.ApiParams
import com.symerel.consumer.network.retrofitstyle.observer.ProgressObserver
import com.symerel.consumer.utils.SystemUICompat
import kotlinx.android.synthetic.main.activity_evaluate_list.*
import oyo.consumer.com.baselibrary.network.RetrofitModule
import oyo.consumer.com.baselibrary.util.rxutil.RxSchedulerUtils

class EvaluateListActivity : BaseActivity<Any>() {
    private var hotelId: Int = 0
    private lateinit var adapter: EvaluateListAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * The list is passed to the adapter when the adapter is built; loadComments changes it in
     * place and then calls notifyDataSetChanged.
     */
    val comments: MutableList<CommentsBean> = ArrayList()

    private val stateSuccess = 0
    private val stateError = 1
    private val stateEmpty = 2

    private val filterTypeTag = 1
    private val filterTypePhoto = 2
    private val filterTypeKeyword = 3

    /**
     * Review count the server reports for the current filter; load-more stays enabled while fewer
     * than this many are loaded.
     */
    private var total = 0

    /**
     * Next page to request. A value of 1 means the next response replaces the list instead of
     * extending it.
     */
    private var page = 1

    private var roomTypeDialog: SingleSelectDialog? = null
    /**
     * Filled only from the first successful response that carries room types; later responses
     * never overwrite it.
     */
    private var roomTypes: List<RoomTypeBean>? = null

    /**
     * Holds one of the three filter constants above and is sent with every request.
     */
    private var filterType = filterTypeTag

    /**
     * Sent with every request; nothing in this class changes it.
     */
    private var sortType = 1

    private var tagId: String? = null
    private var keyword: String? = null

    fun initView() {
        // Falls back to 0 when the starter did not put a hotel id in the intent.
        hotelId = intent.getIntExtra(hotelIdKey, 0)
        findViewById<TextView>(R.id.txt_title).text = getString(R.string.evaluate)
        findViewById<ImageView>(R.id.btn_left).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tvReLoad).setOnClickListener {
            loadComments()
        }
        layoutManager = LinearLayoutManager(this)
        recycleView.layoutManager = layoutManager
        adapter = EvaluateListAdapter(this, comments)
        val header = layoutInflater.inflate(R.layout.layout_evaluate_list_top, recycleView, false)
        adapter.setHeaderView(header, object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                val hotTagGroup = header.findViewById<TagFlowLayout>(R.id.hotTagGroup)
                // With a tag selected, the clicked TagView's first child carries the
                // CommentTagBean in its view tag, and its templateTagId becomes the filter.
                if (hotTagGroup.selectedList.size > 0) {
                    val tagItem = view as TagView
                    val tag = tagItem.getChildAt(0).tag
                    if (tag is CommentTagBean) {
                        filterByTag(tag.templateTagId)
                    }
                }else {
                    // Reloads only when a tag filter was active, so clearing an already unfiltered
                    // list sends no request.
                    if (tagId != null) {
                        filterByTag(null)
                    }
                    // Keep the first tag selected when the selection is cleared
                    hotTagGroup.adapter.setSelectedList(intArrayOf(0))
                }

                return true
            }
        })
        // Pull-to-refresh is off; new data arrives only through load-more or a filter change.
        refreshLayout.setEnableRefresh(false)
        recycleView.adapter = adapter
        refreshLayout.setOnLoadMoreListener { loadComments() }
    }

    /**
     * Passing null removes the tag filter. It also clears the keyword and the dialog's room-type
     * selection, so one tag filter replaces any other filter.
     */
    fun filterByTag(tagId: String?) {
        page = 1
        filterType = filterTypeTag
        this.tagId = tagId
        keyword = null
        roomTypeDialog?.setSelectedPosition(-1)
        loadComments()
    }

    /**
     * Used for the room-type filter. Unlike the other two filters, it leaves the dialog selection
     * in place.
     */
    private fun filterByKeyword(keyword: String?) {
        page = 1
        filterType = filterTypeKeyword
        tagId = null
        this.keyword = keyword
        loadComments()
    }

    fun filterWithPhotos() {
        page = 1
        filterType = filterTypePhoto
        tagId = null
        keyword = null
        roomTypeDialog?.setSelectedPosition(-1)
        loadComments()
    }

    private fun loadComments() {
        RetrofitModule.createService(CommentApiService::class.java).getHotelComments(ApiHeader.getCommonHeader(), ApiParams.getCommRequestParams(), hotelId, page, filterType, sortType, tagId, keyword)
                .compose(RxSchedulerUtils.applySchedulers())
                .subscribe(object : ProgressObserver<HotelComment>(this) {
                    override fun onSuccess(t: HotelComment?) {
                        // On the first page, old results from an earlier filter are dropped before
                        // the new ones are added.
                        if (page == 1) {
                            comments.clear()
                        }
                        // For example, after the first page succeeds, page becomes 2, and the next
                        // load-more requests page 2.
                        page++
                        if (roomTypes == null) {
                            roomTypes = t?.hotelRoomTypeDesc
                        }
                        total = t?.count ?: 0
                        comments.addAll(t?.commentListDto ?: emptyList())
                        if (comments.size > 0) {
                            toggleLayout(stateSuccess)
                        } else {
                            toggleLayout(stateEmpty)
                        }
                        adapter.setScoreInfo(t?.value?.toFloatOrNull(), t?.subtext, t?.tagsDto)
                        adapter.notifyDataSetChanged()
                        // For example, with total 25 and 20 loaded, load-more stays on; after 25
                        // are loaded it turns off.
                        refreshLayout.setEnableLoadMore(comments.size < total)
                        refreshLayout.finishLoadMore()
                        // Show the end-of-list footer once the list overflows the screen and everything is loaded
                        if (comments.size > layoutManager.findLastVisibleItemPosition() && layoutManager.childCount > 0) {
                            if (comments.size >= total) {
                                adapter.showNoMoreFooter(true)
                            }
                        }
                    }

                    override fun onFailure(code: String?, message: String?, detail: String?) {
                        super.onFailure(code, message, detail)
                        // A failed later page keeps the reviews already shown and only stops the
                        // load-more spinner.
                        if (comments.size == 0) {
                            toggleLayout(stateError)
                        }
                        refreshLayout.finishLoadMore()
                    }
                })
    }

    fun showRoomTypeDialog() {
        // The dialog is built on the first call only, so its items reflect whatever roomTypes held
        // at that moment.
        if (roomTypeDialog == null) {
            roomTypeDialog = SingleSelectDialog(this)
            val items = mutableListOf<SingleSelectDialog.Item>()
            roomTypes?.forEach {
                val item = SingleSelectDialog.Item()
                item.text = it.roomTypeDesc
                item.value = it.roomType
                items.add(item)
            }
            roomTypeDialog!!.setItems(items).setTitle("房型选择")
            roomTypeDialog!!.setOnItemClickListener(SingleSelectDialog.OnClickListener {
                // The clicked position indexes roomTypes directly, because the items were added in
                // the same order.
                roomTypes!![it].run {
                    adapter.setRoomTypeText(roomTypeDesc)
                    roomTypeDialog!!.setSelectedPosition(it)
                    roomTypeDialog!!.dismissDialog()

                    // The room type value is sent as the keyword, under filterTypeKeyword.
                    filterByKeyword(roomType)
                }
            })
        }
        roomTypeDialog!!.showDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemUICompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white))
        SystemUICompat.setStatusBarDarkFont(this, true)
        setContentView(R.layout.activity_evaluate_list)
        // enter fires once here, post fires on every onStart, and leave fires only when the
        // activity is finishing.
        ViewEvaluateListEvent().enter()
        initView()
        loadComments()
    }

    override fun onStart() {
        super.onStart()
        ViewEvaluateListEvent().post()
    }

    override fun onPause() {
        super.onPause()
        // A pause that does not end the activity does not trigger leave.
        if (isFinishing) {
            ViewEvaluateListEvent().leave()
        }
    }

    private fun toggleLayout(state: Int) {
        if (state == stateSuccess) {
            layoutNetError.visibility = View.GONE
            layoutEmpty.visibility = View.GONE
            refreshLayout.visibility = View.VISIBLE
        } else if (state == stateError) {
            layoutEmpty.visibility = View.GONE
            refreshLayout.visibility = View.GONE
            layoutNetError.visibility = View.VISIBLE
        } else if (state == stateEmpty) {
            layoutNetError.visibility = View.GONE
            layoutEmpty.visibility = View.VISIBLE

            // The photo filter shows its own empty-state text; every other filter shares a second
            // text.
            if (filterType == filterTypePhoto) {
                listContentNotValue.text = "暂时没有图，等你来上传"
            } else {
                listContentNotValue.text = "当前没有符合的数据"
            }
        }
    }

    companion object {
        /**
         * Intent extra key that starters must use to pass the hotel id.
         */
        const val hotelIdKey = "hotel_id"
    }
}
