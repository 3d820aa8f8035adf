/*
 * Wraps each adapter view in a TagView, draws the selection on those wrappers and reads the
 * current selection back from them, so selectedList reflects clicks, not the adapter's preset.
 */
package com.lormevan.hotels.widgets.flowlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** FlowLayout of tags from a TagAdapter; at most one tag is selected, a click on it toggles it. */
class TagFlowLayout(context: Context, attrs: AttributeSet?) : FlowLayout(context, attrs) {
    interface OnTagClickListener {
        fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean
    }

    private var tagAdapter: TagAdapter<*>? = null
    private var listener: OnTagClickListener? = null

    var adapter: TagAdapter<*>
        get() = tagAdapter!!
        set(value) {
            tagAdapter = value
            // Later setSelectedList calls on the adapter re-apply the selection to these views.
            value.onSelectedChanged = { applySelection(value.selectedPositions) }
            // Assigning an adapter drops all previous tag views.
            removeAllViews()
            for (i in 0 until value.getCount()) {
                val tagView = TagView(context)
                tagView.addView(value.createView(this, i))
                tagView.setOnClickListener { onTagClicked(tagView, i) }
                addView(tagView)
            }
            applySelection(value.selectedPositions)
        }

    val selectedList: Set<Int>
        get() = (0 until childCount).filter { (getChildAt(it) as TagView).isChecked }.toSet()

    fun setOnTagClickListener(listener: OnTagClickListener?) {
        this.listener = listener
    }

    private fun applySelection(positions: Set<Int>) {
        for (i in 0 until childCount) {
            (getChildAt(i) as TagView).setChecked(i in positions)
        }
    }

    private fun onTagClicked(tagView: TagView, position: Int) {
        // Clicking a checked tag clears every tag; clicking any other tag checks only that one, so
        // with tag 2 checked, a click on tag 0 gives {0}. The listener runs after the change, and
        // its return value is ignored.
        applySelection(if (tagView.isChecked) emptySet() else setOf(position))
        listener?.onTagClick(tagView, position, this)
    }
}
