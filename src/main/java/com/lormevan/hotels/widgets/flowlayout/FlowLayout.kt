/*
 * Measures the children with the parent's specs, then uses one walk, place, both to get the height
 * in onMeasure and to position the children in onLayout, so the two always agree on the rows.
 */
package com.lormevan.hotels.widgets.flowlayout

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/** Lays its children out left to right, wrapping to a new row when one is full. */
open class FlowLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(width, resolveSize(place(width, false), heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        place(r - l, true)
    }

    /** Places the children in rows as wide as [width], laying them out when [layout]; the height. */
    private fun place(width: Int, layout: Boolean): Int {
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // A child that would pass the right edge starts a new row; the x > 0 check keeps a
            // child wider than the row alone on a row of its own. With width 100 and widths 60, 50
            // and 30, the 60 fills row one, the 50 wraps, and the 30 joins it at x 50.
            if (x > 0 && x + child.measuredWidth > width) {
                x = 0
                y += rowHeight
                rowHeight = 0
            }
            if (layout) child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            x += child.measuredWidth
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        // The height is the top of the last row plus its tallest child; with no children it is 0.
        return y + rowHeight
    }
}
