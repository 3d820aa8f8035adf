package com.lormevan.hotels.widgets.flowlayout

import android.content.Context
import android.widget.Checkable
import android.widget.FrameLayout

/** Checkable holder of one tag's view (child 0), which it marks selected while checked. */
class TagView(context: Context) : FrameLayout(context), Checkable {
    private var checked = false

    override fun isChecked(): Boolean = checked

    override fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
        }
        getChildAt(0)?.isSelected = checked
    }

    override fun toggle() {
        setChecked(!checked)
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val state = super.onCreateDrawableState(extraSpace + 1)
        if (checked) mergeDrawableStates(state, CHECKED_STATE)
        return state
    }

    private companion object {
        val CHECKED_STATE = intArrayOf(android.R.attr.state_checked)
    }
}
