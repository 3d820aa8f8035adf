/*
 * Routes every post through one subject, and toObservable lets through only events of the given
 * class. The bus holds no history, so subscribe before anything is posted.
 */
package com.symerel.consumer.msg

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/**
 * The app's event bus: one subject that every post goes through.
 */
class RxBus private constructor() {
    /**
     * toSerialized lets post be called from several threads at once.
     */
    private val subject = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) = subject.onNext(event)

    fun <T> toObservable(type: Class<T>): Observable<T> = subject.ofType(type)

    /**
     * A null or already disposed subscription is left alone.
     */
    fun unsubscribe(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    companion object {
        private val instance = RxBus()

        @JvmStatic
        fun getDefault(): RxBus = instance
    }
}
