/*
 * Gson leaves bookingVoList null when the response lacks it; each detail carries the fields
 * ToEvaluateListAdapter shows.
 */
package com.symerel.consumer.api.model.booking

/** A list of bookings as the bookings API returns it. */
class BookingListResInfo {
    var bookingVoList: List<BookingListDetailInfo>? = null

    class BookingListDetailInfo {
        var bookingId: Int = 0
        var hotelName: String? = null
        var checkInDate: String? = null
        var checkOutDate: String? = null
    }
}
