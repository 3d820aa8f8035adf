/*
 * Plain holder of roomType and roomTypeDesc, both null by default.
 */
package com.symerel.consumer.model.comment

/** A room type of the hotel, offered as a comment filter. */
class RoomTypeBean {
    var roomType: String? = null
    var roomTypeDesc: String? = null
}
