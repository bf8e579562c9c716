/*
 * Runs onEvent at most once per event; a null event, or one already consumed by another observer,
 * is ignored.
 */
package app.common.ui

import androidx.lifecycle.Observer

/**
 * Passes an event's content to onEvent only if no observer has handled it yet.
 */
class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>?) {
        event?.getContentIfNotHandled()?.let(onEvent)
    }
}
