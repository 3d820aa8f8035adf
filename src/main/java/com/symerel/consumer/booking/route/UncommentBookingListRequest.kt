/*
 * Builds the uncommented-bookings service from RetrofitModule and calls it with the common
 * headers, the common parameters and the page size. The call runs on the schedulers from
 * RxSchedulerUtils, and the response is then delivered to the caller's consumer.
 */
package com.symerel.consumer.booking.route

import android.util.Log
import com.symerel.consumer.api.model.booking.BookingListResInfo
import com.symerel.consumer.network.ApiHeader
import com.symerel.consumer.network.retrofitstyle.ApiParams
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import oyo.consumer.com.baselibrary.network.RetrofitModule
import oyo.consumer.com.baselibrary.util.rxutil.RxSchedulerUtils
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** Loads the signed-in user's bookings that have no comment yet. */
class UncommentBookingListRequest(private val pageSize: String) {
    /**
     * Disposing the returned Disposable stops delivery, so an owner that goes away before the
     * response arrives can drop it.
     */
    fun subscribe(consumer: Consumer<BookingListResInfo?>): Disposable =
        RetrofitModule.createService(UncommentBookingApi::class.java)
            .getUncommentBookings(ApiHeader.getCommonHeader(), ApiParams.getCommRequestParams(), pageSize)
            .compose(RxSchedulerUtils.applySchedulers())
            .subscribe(consumer, Consumer<Throwable> { Log.e("UncommentBookings", "load failed", it) })
}

/** Bookings API for uncommented bookings. */
interface UncommentBookingApi {
    @GET("booking/uncommented")
    fun getUncommentBookings(
        @HeaderMap header: Map<String, String>,
        @QueryMap params: Map<String, String>,
        @Query("pageSize") pageSize: String
    ): Observable<BookingListResInfo>
}
