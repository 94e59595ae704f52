/*
 * Adapts a seven-argument suspend transform into a function taking one Triple and two Pairs.
 */
package com.jalvolin.common.flow

class CombineTransform<T1,T2,T3,T4,T5,T6,T7,R>(
    private val transform: suspend (T1, T2, T3, T4, T5, T6, T7) -> R,
) : suspend (Triple<T1, T2, T3>, Pair<T4, T5>, Pair<T6, T7>) -> R {
    override suspend operator fun invoke(
        args0: Triple<T1, T2, T3>,
        args1: Pair<T4, T5>,
        args2: Pair<T6, T7>,
    ): R {
        // The Triple fills T1 to T3, the first Pair T4 and T5, and the second Pair T6 and T7.
        return transform(
            args0.first,
            args0.second,
            args0.third,
            args1.first,
            args1.second,
            args2.first,
            args2.second,
        )
    }
}
