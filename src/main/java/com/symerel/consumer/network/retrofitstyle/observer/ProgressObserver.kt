/*
 * Ties a progress dialog to one Rx subscription: it is shown on subscribe and closed on completion
 * or error. Each value goes to onSuccess while the dialog is still up.
 */
package com.symerel.consumer.network.retrofitstyle.observer

import android.app.ProgressDialog
import android.content.Context
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import retrofit2.HttpException

/**
 * Shows a progress dialog while the call runs, then hands on its result or its failure.
 */
abstract class ProgressObserver<T>(context: Context) : Observer<T> {
    private val dialog = ProgressDialog(context)

    abstract fun onSuccess(t: T?)

    open fun onFailure(code: String?, message: String?, detail: String?) {}

    override fun onSubscribe(d: Disposable) = dialog.show()

    override fun onNext(t: T) = onSuccess(t)

    /**
     * Only an HttpException gives a code, as its status, e.g. "404". Other failures pass a null
     * code, their message and their class's simple name.
     */
    override fun onError(e: Throwable) {
        dialog.dismiss()
        val code = if (e is HttpException) e.code().toString() else null
        onFailure(code, e.message, e.javaClass.simpleName)
    }

    override fun onComplete() = dialog.dismiss()
}
