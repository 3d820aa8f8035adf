/*
 * Gathers items, title, listener and preselected position through setters, then builds an
 * AlertDialog list from them in showDialog. A click reports its index to the listener but does not
 * close the dialog, so closing takes dismissDialog.
 */
package com.lormevan.consumer.comment.dialog

import android.content.Context
import android.support.v7.app.AlertDialog

/** Single-choice list dialog over Items, reporting the clicked position. */
class SingleSelectDialog(private val context: Context) {
    class Item {
        var text: String? = null
        var value: String? = null
    }

    fun interface OnClickListener {
        fun onClick(position: Int)
    }

    private var items: List<Item> = emptyList()
    private var title: String? = null
    private var listener: OnClickListener? = null
    /**
     * -1 means no item starts checked.
     */
    private var selectedPosition = -1
    private var dialog: AlertDialog? = null

    /**
     * setItems and setTitle return this so calls can be chained; changes made after showDialog do
     * not affect the dialog already shown.
     */
    fun setItems(items: List<Item>): SingleSelectDialog {
        this.items = items
        return this
    }

    fun setTitle(title: String): SingleSelectDialog {
        this.title = title
        return this
    }

    fun setOnItemClickListener(listener: OnClickListener?) {
        this.listener = listener
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun showDialog() {
        // An item with null text shows as an empty line.
        val texts = items.map { it.text ?: "" }.toTypedArray()
        dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setSingleChoiceItems(texts, selectedPosition) { _, which -> listener?.onClick(which) }
            .show()
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }
}
