package app.bookmark.sync

/**
 * Spreads the values of three triples, in order, into the nine arguments of [transform].
 */
fun <T1, T2, T3, T4, T5, T6, T7, T8, T9, R> syncCombine(
    transform: suspend (T1, T2, T3, T4, T5, T6, T7, T8, T9) -> R,
): suspend (Triple<T1, T2, T3>, Triple<T4, T5, T6>, Triple<T7, T8, T9>) -> R =
    { first, second, third ->
        transform(
            first.first, first.second, first.third,
            second.first, second.second, second.third,
            third.first, third.second, third.third,
        )
    }
