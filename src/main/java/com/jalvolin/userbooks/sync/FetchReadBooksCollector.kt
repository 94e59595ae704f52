package com.jalvolin.userbooks.sync

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Accumulates emitted pages, putting each new page in front of the already collected ones.
 */
internal class FetchReadBooksCollector<T>(private val accumulator: Ref.ObjectRef<List<T>>) : FlowCollector<List<T>> {
    /**
     * The caller reads the finished list through the shared ref once collection ends.
     */
    override suspend fun emit(value: List<T>) {
        accumulator.element = value + accumulator.element
    }
}
