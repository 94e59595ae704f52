/*
 * Appends each emitted page of read books to a shared reference that FetchReadBooks reads once
 * collection ends.
 */
package com.jalvolin.userbooks.sync

import com.jalvolin.userbooks.api.MarkedAsReadResponse.ApiReadBook
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class ReadBooksAccumulator(
    private val accumulator: Ref.ObjectRef<List<ApiReadBook>>,
) : FlowCollector<List<ApiReadBook>> {
    override suspend fun emit(value: List<ApiReadBook>) {
        accumulator.element = accumulator.element + value
    }
}
