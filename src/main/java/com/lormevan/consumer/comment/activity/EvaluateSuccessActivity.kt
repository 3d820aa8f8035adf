package com.lormevan.consumer.comment.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.lormevan.consumer.comment.R
import com.lormevan.consumer.comment.adapter.ToEvaluateListAdapter
import com.lormevan.consumer.comment.ui.event.success.ClickHelpOyoEvent
import com.lormevan.consumer.comment.ui.event.success.ClickMarkAppEvent
import com.lormevan.consumer.comment.ui.event.success.ClickSuccessBackEvent
import com.lormevan.consumer.comment.ui.event.success.ViewEvaluateSuccessEvent
import com.lormevan.consumer.comment.view.RecycleViewDivider
import com.symerel.consumer.activity.BaseActivity
import com.symerel.consumer.activity.WebviewActivity
import com.symerel.consumer.api.model.booking.BookingListResInfo.BookingListDetailInfo
import com.symerel.consumer.booking.route.UncommentBookingListRequest
import com.symerel.consumer.managers.GlobalData
import com.symerel.consumer.managers.PersistentManager
import com.symerel.consumer.utils.SystemUICompat

import kotlinx.android.synthetic.main.activity_evaluate_success.*

import kotlin.TypeCastException

@NBSInstrumented
class EvaluateSuccessActivity : BaseActivity<Any>() {
    var rate = 0
    private var bookingId = 0
    private lateinit var mAdapter: ToEvaluateListAdapter

    val bookingDetailList = mutableListOf<BookingListDetailInfo>()

    private fun openSurvey() {
        val intent = Intent(this, WebviewActivity::class.java)
        // Low ratings get a different survey than high ones
        if (rate <= 3) {
            intent.putExtra("url", "https://survey.example/jq/32651833.aspx?sojumpparm=$bookingId")
        } else {
            intent.putExtra("url", "https://survey.example/jq/32637205.aspx?sojumpparm=$bookingId")
        }
        startActivity(intent)
        finish()
    }
    @SuppressLint("CheckResult")
    fun loadUncommentedBookings() {
        UncommentBookingListRequest("20").subscribe {
            it?.apply {
                bookingVoList?.filter { bookingListDetailInfo ->
                    return@filter bookingListDetailInfo.bookingId != bookingId
                }?.apply {
                    bookingDetailList.clear()
                    bookingDetailList.addAll(this)
                    mAdapter.notifyDataSetChanged()
                    if (isEmpty()) {
                        to_evaluate_listview.visibility = View.GONE
                    }
                } ?: kotlin.run {
                    to_evaluate_listview.visibility = View.GONE
                }
            } ?: kotlin.run {
                throw TypeCastException("null cannot be cast to non-null type com.symerel.consumer.api.model.booking.BookingListResInfo")
            }
        }
    }

    fun initSystemUi() {
        SystemUICompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white))
        SystemUICompat.setStatusBarDarkFont(this, true)
    }

    companion object {
        fun start(context: Context, rate: Int, bookingId: Int) {
            context.startActivity(Intent(context, EvaluateSuccessActivity::class.java)
                    .putExtra("rate", rate)
                    .putExtra("bookingId", bookingId))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_evaluate_success)
        initSystemUi()
        rate = intent.getIntExtra("rate", 0)
        bookingId = intent.getIntExtra("bookingId", 0)
        mAdapter = ToEvaluateListAdapter(this, R.layout.item_to_evaluated_list, bookingDetailList)
        to_evaluate_listview.layoutManager = LinearLayoutManager(this)
        layoutAppEvaluate.visibility = if (PersistentManager.isAppRated(GlobalData.context) || rate <= 3) View.GONE else View.VISIBLE
        to_evaluate_listview.addItemDecoration(RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 16, resources.getColor(R.color.bg_window)))
        to_evaluate_listview.adapter = mAdapter
        to_evaluate_listview.setHasFixedSize(true)

        imvClose.setOnClickListener {
            onBackPressed()
            ClickSuccessBackEvent().post()
        }
        btnHelp.setOnClickListener {
            openSurvey()
            ClickHelpOyoEvent().post()
        }
        btn_evaluate.setOnClickListener {
            ClickMarkAppEvent().post()
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            PersistentManager.setAppRated(GlobalData.context, true)
        }

        ViewEvaluateSuccessEvent().enter()
    }

    override fun onPause() {
        super.onPause()
        if (isFinishing) {
            ViewEvaluateSuccessEvent().leave()
        }
    }

    override fun onStart() {
        super.onStart()
        ViewEvaluateSuccessEvent().post()
    }

    override fun onResume() {
        super.onResume()
        loadUncommentedBookings()
    }
    private var nbsTraceUnit: NBSTraceUnit? = null
}
