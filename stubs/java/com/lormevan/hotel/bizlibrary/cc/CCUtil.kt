// Stand-in for the component bus that hands out the pages of the bookings and "you" components,
// which are not part of this program: each is a plain page showing its title.
package com.lormevan.hotel.bizlibrary.cc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.symerel.consumer.launcher.R
import com.symerel.consumer.fragment.BaseFragment

class CCUtil {
    fun a(): BaseFragment = BookingsPage()

    fun d(): BaseFragment = YouPage()

    open class PlainPage(private val title: Int) : BaseFragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            TextView(context).apply { setText(title) }
    }

    class BookingsPage : PlainPage(R.string.bookings)

    class YouPage : PlainPage(R.string.you)

    companion object {
        @JvmField
        val a = CCUtil()
    }
}
