/*
 * Maps a data list to tag views and keeps the preset selection. TagFlowLayout hooks
 * onSelectedChanged when it takes this adapter, so a selection set before that is stored and
 * applied on assignment.
 */
package com.lormevan.hotels.widgets.flowlayout

import android.view.View

/** Supplies the tag views of a TagFlowLayout and its preset selection. */
abstract class TagAdapter<T>(private val data: List<T>) {
    internal var selectedPositions: Set<Int> = emptySet()
    internal var onSelectedChanged: (() -> Unit)? = null

    fun getCount(): Int = data.size

    fun getItem(position: Int): T = data[position]

    abstract fun getView(parent: FlowLayout, position: Int, t: T): View

    fun setSelectedList(positions: IntArray) {
        selectedPositions = positions.toSet()
        onSelectedChanged?.invoke()
    }

    internal fun createView(parent: FlowLayout, position: Int): View = getView(parent, position, getItem(position))
}
