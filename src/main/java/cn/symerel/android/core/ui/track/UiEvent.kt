/*
 * Routes every event to the trackers in a shared registry keyed by tracker class; post, enter and
 * leave all run the same dispatch.
 */
package cn.symerel.android.core.ui.track

/**
 * Base of the app's tracking events: each of post(), enter() and leave() hands the event to every
 * registered tracker whose event class it belongs to.
 */
open class UiEvent {
    fun post() = dispatch()

    fun enter() = dispatch()

    fun leave() = dispatch()

    private fun dispatch() {
        for (tracker in trackers.values) {
            // isInstance also matches subclasses, so a tracker whose event class is UiEvent
            // receives every event.
            if (tracker.getUiEventClass().isInstance(this)) {
                @Suppress("UNCHECKED_CAST")
                (tracker as UiTracker<UiEvent>).trackUiEvent(this)
            }
        }
    }

    companion object {
        /**
         * A ConcurrentHashMap lets dispatch iterate while another thread registers; events
         * dispatched before a tracker registers never reach it.
         */
        private val trackers = java.util.concurrent.ConcurrentHashMap<Class<*>, UiTracker<*>>()

        /** Registers a tracker; a later one of the same class takes its place. */
        @JvmStatic
        fun register(tracker: UiTracker<*>) {
            trackers[tracker.javaClass] = tracker
        }
    }
}
