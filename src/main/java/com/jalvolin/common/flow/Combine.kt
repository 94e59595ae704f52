package com.jalvolin.common.flow

import kotlinx.coroutines.flow.Flow

/**
 * Combines seven flows, as kotlinx's combine stops at five: the first three as a Triple, then two
 * Pairs, and CombineTransform spreads them back into transform.
 */
@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6, T7, R> combine(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    flow5: Flow<T5>,
    flow6: Flow<T6>,
    flow7: Flow<T7>,
    transform: suspend (T1, T2, T3, T4, T5, T6, T7) -> R,
): Flow<R> =
    kotlinx.coroutines.flow.combine(
        kotlinx.coroutines.flow.combine(flow1, flow2, flow3, TripleConstructor as suspend (T1, T2, T3) -> Triple<T1, T2, T3>),
        kotlinx.coroutines.flow.combine(flow4, flow5, PairConstructorFirst as suspend (T4, T5) -> Pair<T4, T5>),
        kotlinx.coroutines.flow.combine(flow6, flow7, PairConstructorSecond as suspend (T6, T7) -> Pair<T6, T7>),
        CombineTransform(transform),
    )
