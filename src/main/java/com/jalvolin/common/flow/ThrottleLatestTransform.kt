/*
 * Collects the source through a ThrottleLatestCollector, so each value reaches the collector and
 * is followed by a delayMillis pause before upstream resumes.
 */
package com.jalvolin.common.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ThrottleLatestTransform<T>(
    private val flow: Flow<T>,
    private val delayMillis: Long,
) : suspend (FlowCollector<T>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<T>) {
        flow.collect(
            ThrottleLatestCollector(
                collector,
                delayMillis,
            ),
        )
    }
}
