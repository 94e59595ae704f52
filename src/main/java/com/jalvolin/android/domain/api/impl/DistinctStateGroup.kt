/*
 * Within one ISBN group, drops each pair whose state equals the previous one, so (a,3),(a,3),(a,4)
 * yields (a,3),(a,4).
 */
package com.jalvolin.android.domain.api.impl

import io.reactivex.Flowable
import io.reactivex.flowables.GroupedFlowable
import io.reactivex.functions.Function

internal object DistinctStateGroup :
    Function<GroupedFlowable<String, Pair<String, Int>>, Flowable<Pair<String, Int>>> {
    override fun apply(groupedIsbnStatePairs: GroupedFlowable<String, Pair<String, Int>>): Flowable<Pair<String, Int>> {
        return groupedIsbnStatePairs.distinctUntilChanged(StateKeySelector)
    }
}
