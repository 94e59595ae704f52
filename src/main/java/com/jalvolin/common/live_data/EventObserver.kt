package com.jalvolin.common.live_data

import androidx.lifecycle.Observer

class EventObserver<T>(
    private val onEventUnhandledContent: (T) -> Unit,
) : Observer<Event<T>> {
    /**
     * Events that were already handled are dropped, so the callback runs at most once per event.
     */
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let { unhandledContent ->
            onEventUnhandledContent(unhandledContent)
        }
    }
}
