/*
 * Stores the checked state in its first child's selected flag, so selector backgrounds on the tag
 * view show it. A child must be added before isChecked or setChecked is called.
 */
package com.lormevan.hotels.widgets.flowlayout

import android.content.Context
import android.widget.Checkable
import android.widget.FrameLayout

/** Holder of one tag's view (child 0), which shows selected while the tag is checked. */
class TagView(context: Context) : FrameLayout(context), Checkable {
    init {
        setPadding(8, 8, 8, 8)
    }

    override fun isChecked(): Boolean = getChildAt(0).isSelected

    override fun setChecked(checked: Boolean) {
        getChildAt(0).isSelected = checked
    }

    override fun toggle() = setChecked(!isChecked)
}
