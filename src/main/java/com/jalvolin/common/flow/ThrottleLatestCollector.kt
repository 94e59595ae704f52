package com.jalvolin.common.flow

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class ThrottleLatestCollector<T>(
    private val downstream: FlowCollector<T>,
    private val delayMillis: Long,
) : FlowCollector<T> {
    // Passes each value on, then waits before accepting the next one.
    override suspend fun emit(value: T) {
        downstream.emit(value)
        // Also suspends the upstream emitter; zero or negative delayMillis adds no wait.
        delay(delayMillis)
    }
}
