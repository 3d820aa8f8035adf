/*
 * Drives the comments list. Position 0 is always the single header view the screen supplies,
 * positions 1 to n show comments, and an optional footer follows. The header carries the score,
 * the subtext, the room type text and a TagFlowLayout of hot tags, and its click handlers call
 * back into the hosting EvaluateListActivity.
 */
package com.lormevan.consumer.comment.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lormevan.consumer.comment.R
import com.lormevan.consumer.comment.activity.EvaluateListActivity
import com.lormevan.hotels.widgets.flowlayout.FlowLayout
import com.lormevan.hotels.widgets.flowlayout.TagAdapter
import com.lormevan.hotels.widgets.flowlayout.TagFlowLayout
import com.symerel.consumer.model.comment.CommentTagBean
import com.symerel.consumer.model.comment.CommentsBean

/** Comments list: the header view, one row per comment, and an optional no-more footer. */
class EvaluateListAdapter(private val context: Context, private val comments: List<CommentsBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Set by setHeaderView, which must therefore run before setScoreInfo, setRoomTypeText or
     * holder creation; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var header: View
    private var showFooter = false
    /**
     * Ensures the hot tags are installed only once, on the first call that has a non-empty list.
     */
    private var tagsSet = false

    fun setHeaderView(view: View, tagClickListener: TagFlowLayout.OnTagClickListener) {
        header = view
        view.findViewById<TagFlowLayout>(R.id.hotTagGroup).setOnTagClickListener(tagClickListener)
        // These handlers cast context, so the adapter must be built with an EvaluateListActivity
        // or a click throws ClassCastException.
        view.findViewById<View>(R.id.tvPhotoFilter).setOnClickListener {
            (context as EvaluateListActivity).filterWithPhotos()
        }
        view.findViewById<View>(R.id.tvRoomType).setOnClickListener {
            (context as EvaluateListActivity).showRoomTypeDialog()
        }
    }

    fun setScoreInfo(score: Float?, subtext: String?, tags: List<CommentTagBean>?) {
        header.findViewById<TextView>(R.id.score).text = score?.toString() ?: ""
        header.findViewById<TextView>(R.id.subtext).text = subtext
        // Score and subtext update on every call. Tags are skipped once they are set, or when the
        // list is null or empty, so a later call that brings tags can still install them.
        if (tagsSet || tags == null || tags.isEmpty()) return
        tagsSet = true
        val tagAdapter = object : TagAdapter<CommentTagBean>(tags) {
            override fun getView(parent: FlowLayout, position: Int, t: CommentTagBean): View {
                val view = TextView(context)
                // Each tag reads as its name with the count, for example "Clean(12)"; the bean is
                // kept as the view's tag for click handlers.
                view.text = "${t.tagName}(${t.count})"
                view.setBackgroundResource(R.drawable.tag_bg)
                view.setPadding(24, 12, 24, 12)
                view.tag = t
                return view
            }
        }
        // Preselects the first tag; the TagFlowLayout applies this when the adapter is assigned
        // below.
        tagAdapter.setSelectedList(intArrayOf(0))
        header.findViewById<TagFlowLayout>(R.id.hotTagGroup).adapter = tagAdapter
    }

    fun setRoomTypeText(text: String?) {
        header.findViewById<TextView>(R.id.tvRoomType).text = text
    }

    fun showNoMoreFooter(show: Boolean) {
        // Only a real change rebuilds the list.
        if (showFooter == show) return
        showFooter = show
        notifyDataSetChanged()
    }

    /**
     * Header plus comments plus footer: 3 comments with the footer shown give 5 rows, with the
     * header at 0, comments at 1 to 3 and the footer at 4.
     */
    override fun getItemCount(): Int = comments.size + 1 + if (showFooter) 1 else 0

    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> TYPE_HEADER
        position > comments.size -> TYPE_FOOTER
        else -> TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // The same header view is returned for every header holder.
        TYPE_HEADER -> Holder(header)
        TYPE_FOOTER -> {
            val footer = TextView(context)
            footer.gravity = Gravity.CENTER
            footer.setText(R.string.comment_no_more)
            Holder(footer)
        }
        else -> Holder(LayoutInflater.from(context).inflate(R.layout.item_evaluate_comment, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) != TYPE_ITEM) return
        // Offset by one for the header, so position 1 shows comments[0].
        val comment = comments[position - 1]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tvCommentUser).text = comment.userName
        view.findViewById<TextView>(R.id.tvCommentScore).text = comment.score
        // Falls back to the raw room type when there is no description.
        view.findViewById<TextView>(R.id.tvCommentRoomType).text = comment.roomTypeDesc ?: comment.roomType
        view.findViewById<TextView>(R.id.tvCommentContent).text = comment.content
        val photos = view.findViewById<TextView>(R.id.tvCommentPhotos)
        // A null image list counts as 0, which hides the photos label.
        val count = comment.images?.size ?: 0
        photos.visibility = if (count > 0) View.VISIBLE else View.GONE
        photos.text = context.getString(R.string.comment_photos, count)
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
        const val TYPE_FOOTER = 2
    }
}
