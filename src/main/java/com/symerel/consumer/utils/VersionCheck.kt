/*
 * Fetches the newest version from the app/version endpoint, sending the common headers and query
 * parameters. The request runs on io threads and the result arrives on the main thread, where its
 * versionCode is compared with the installed one. A strictly higher code, with the activity still
 * running, opens a dialog whose button views the download link. Failures are only logged, tagged
 * with the auto flag.
 */
package com.symerel.consumer.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.support.v7.app.AlertDialog
import android.util.Log
import cn.symerel.consumer.launcher.R
import com.symerel.consumer.network.ApiHeader
import com.symerel.consumer.network.retrofitstyle.ApiParams
import io.reactivex.Observable
import oyo.consumer.com.baselibrary.network.RetrofitModule
import oyo.consumer.com.baselibrary.util.rxutil.RxSchedulerUtils
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap

/**
 * Asks the API for the newest version and offers the update when it is newer than this one.
 */
class VersionCheck private constructor() {
    interface VersionApi {
        @GET("app/version")
        fun getNewestVersion(@HeaderMap header: Map<String, String>, @QueryMap params: Map<String, String>): Observable<VersionInfo>
    }

    class VersionInfo(var versionCode: Int = 0, var versionName: String? = null, var downloadUrl: String? = null)

    fun check(activity: Activity, auto: Boolean) {
        /**
         * The installed versionCode is read once, before the request. The suppression covers its
         * deprecation.
         */
        @Suppress("DEPRECATION")
        val current = activity.packageManager.getPackageInfo(activity.packageName, 0).versionCode
        /**
         * Example: installed 1 and server 2 gives the dialog, while server 1 or 0 gives nothing.
         */
        RetrofitModule.createService(VersionApi::class.java)
            .getNewestVersion(ApiHeader.getCommonHeader(), ApiParams.getCommRequestParams())
            .compose(RxSchedulerUtils.applySchedulers())
            .subscribe({ if (it.versionCode > current && !activity.isFinishing) offerUpdate(activity, it) },
                { Log.w("VersionCheck", "auto=$auto: " + it.message) })
    }

    private fun offerUpdate(activity: Activity, info: VersionInfo) {
        AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.new_version, info.versionName))
            .setPositiveButton(R.string.update) { _, _ ->
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.downloadUrl)))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    companion object {
        private val instance = VersionCheck()

        @JvmStatic
        fun getInstance(): VersionCheck = instance
    }
}
