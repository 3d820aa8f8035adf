/*
 * Retrofit GET for one page of a hotel's comments, filtered by type, sort, tag and keyword, and
 * emitted as an RxJava Observable.
 */
package com.lormevan.consumer.comment.network

import com.symerel.consumer.model.comment.HotelComment
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** Hotel comments API. */
interface CommentApiService {
    /**
     * The header and query maps add extra headers and parameters beside the named queries;
     * Retrofit leaves a null tagId or keyword out of the query.
     */
    @GET("comment/list")
    fun getHotelComments(
        @HeaderMap header: Map<String, String>,
        @QueryMap params: Map<String, String>,
        @Query("hotelId") hotelId: Int,
        @Query("page") page: Int,
        @Query("filterType") filterType: Int,
        @Query("sortType") sortType: Int,
        @Query("tagId") tagId: String?,
        @Query("keyword") keyword: String?
    ): Observable<HotelComment>
}
