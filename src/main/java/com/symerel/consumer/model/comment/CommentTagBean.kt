/*
 * Plain mutable holder: both strings are nullable and count starts at zero.
 */
package com.symerel.consumer.model.comment

/** One comment tag with how many comments carry it. */
class CommentTagBean {
    var templateTagId: String? = null
    var tagName: String? = null
    var count: Int = 0
}
