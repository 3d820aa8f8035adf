/*
 * Binds each booking to one row inflated from the caller's layout, showing the hotel name and the
 * stay dates, with one row per list entry.
 */
package com.lormevan.consumer.comment.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lormevan.consumer.comment.R
import com.symerel.consumer.api.model.booking.BookingListResInfo.BookingListDetailInfo

/** Bookings still waiting for a comment: hotel name and stay dates. */
class ToEvaluateListAdapter(
    private val context: Context,
    private val layoutRes: Int,
    private val list: List<BookingListDetailInfo>
) : RecyclerView.Adapter<ToEvaluateListAdapter.Holder>() {
    /**
     * The row layout must contain tvHotelName and tvBookingDates; they are looked up once, when
     * the holder is created.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val hotelName: TextView = view.findViewById(R.id.tvHotelName)
        val dates: TextView = view.findViewById(R.id.tvBookingDates)
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(layoutRes, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val info = list[position]
        holder.hotelName.text = info.hotelName
        // Missing check-in or check-out dates become empty strings in the comment_booking_dates
        // format.
        holder.dates.text = context.getString(R.string.comment_booking_dates, info.checkInDate ?: "", info.checkOutDate ?: "")
    }
}
