/*
 * Gives every item except the last a bottom offset of size pixels, and paints a rectangle of that
 * height into the gap, spanning the list between its left and right padding.
 */
package com.lormevan.consumer.comment.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/** Draws a size-px line of one colour between the items of a vertical list. */
class RecycleViewDivider(context: Context?, orientation: Int, private val size: Int, color: Int) :
    RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With 3 items, positions 0 and 1 get a size-pixel bottom offset and position 2 gets none.
        outRect.set(0, 0, 0, if (position < state.itemCount - 1) size else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) >= state.itemCount - 1) continue
            // The rectangle starts below the child's bottom margin and runs size pixels down,
            // filling the offset reserved in getItemOffsets.
            val top = (child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin).toFloat()
            c.drawRect(left, top, right, top + size, paint)
        }
    }
}
