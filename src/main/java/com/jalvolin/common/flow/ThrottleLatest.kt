package com.jalvolin.common.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow

/**
 * Passes a value on, then waits delayMillis; of the values that arrive meanwhile only the latest
 * is kept and passed on next.
 */
fun <T> Flow<T>.throttleLatest(delayMillis: Long): Flow<T> =
    flow(ThrottleLatestTransform(conflate(), delayMillis))
