/*
 * Plain mutable holder for one comment. Every field except commentId may be null, and images and
 * tagIds are plain string lists.
 */
package com.symerel.consumer.model.comment

/** One hotel comment. */
class CommentsBean {
    var commentId: Int = 0
    var userName: String? = null
    var content: String? = null
    var score: String? = null
    var roomType: String? = null
    var roomTypeDesc: String? = null
    var images: List<String>? = null
    var tagIds: List<String>? = null
    var createTime: String? = null
}
