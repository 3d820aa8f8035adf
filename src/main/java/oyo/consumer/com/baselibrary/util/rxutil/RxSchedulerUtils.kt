/*
 * Wraps an observable so that subscription work runs on the io scheduler and every signal reaches
 * observers on the Android main thread.
 */
package oyo.consumer.com.baselibrary.util.rxutil

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxSchedulerUtils {
    /** Work on the io threads, results on the main thread. */
    @JvmStatic
    fun <T> applySchedulers(): ObservableTransformer<T, T> = ObservableTransformer {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
