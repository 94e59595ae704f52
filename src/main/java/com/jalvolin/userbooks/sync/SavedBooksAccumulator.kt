/*
 * A generic collector that appends each emitted list to a shared reference, replacing the
 * reference's list with the new concatenated list each time.
 */
package com.jalvolin.userbooks.sync

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class SavedBooksAccumulator<T>(
    private val accumulator: Ref.ObjectRef<List<T>>,
) : FlowCollector<List<T>> {
    override suspend fun emit(value: List<T>) {
        accumulator.element = accumulator.element + value
    }
}
