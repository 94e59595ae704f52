/*
 * Appends each emitted page of ratings to a shared reference that FetchRatings reads once
 * collection ends.
 */
package com.jalvolin.userbooks.sync

import com.jalvolin.userbooks.api.MyRatingsResponse.ApiBookRating
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class RatingsAccumulator(
    private val accumulator: Ref.ObjectRef<List<ApiBookRating>>,
) : FlowCollector<List<ApiBookRating>> {
    override suspend fun emit(value: List<ApiBookRating>) {
        accumulator.element = accumulator.element + value
    }
}
