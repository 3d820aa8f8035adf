/*
 * Plain holder that nests tags, room types and comments. count starts at zero, and any list may be
 * null.
 */
package com.symerel.consumer.model.comment

/** One page of a hotel's comments with the score, tags and room types. */
class HotelComment {
    var count: Int = 0
    var value: String? = null
    var subtext: String? = null
    var tagsDto: List<CommentTagBean>? = null
    var hotelRoomTypeDesc: List<RoomTypeBean>? = null
    var commentListDto: List<CommentsBean>? = null
}
