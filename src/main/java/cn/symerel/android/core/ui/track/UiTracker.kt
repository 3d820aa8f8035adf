/*
 * Receives events of one class; UiEvent.dispatch uses getUiEventClass to choose which events reach
 * it.
 */
package cn.symerel.android.core.ui.track

interface UiTracker<E> {
    fun trackUiEvent(event: E)

    fun getUiEventClass(): Class<E>
}
