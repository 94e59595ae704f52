package app.dispatch4

/**
 * Lazily yields every id held by [bitmaskHolder]: first the explicit ids, then the ids
 * marked in the lower 64-bit word, then those marked in the upper 64-bit word.
 */
@Suppress("FunctionName")
fun SuspendBitIterator(bitmaskHolder: FeatureFlags): Sequence<Int> = sequence {
    // Explicit ids, if any
    bitmaskHolder.pendingIds?.let { ids ->
        for (id in ids) {
            // Explicit ids are yielded as given, with no sorting or removal of duplicates.
            yield(id)
        }
    }

    // Each set bit of the lower word stands for offset + bit position
    if (bitmaskHolder.bits != 0L) {
        // Example: offset 10 and bits 0b101 yield 10 and then 12, in ascending bit order.
        for (bitPos in 0..63) {
            if ((bitmaskHolder.bits and (1L shl bitPos)) != 0L) {
                val computedId = bitmaskHolder.offset + bitPos
                yield(computedId)
            }
        }
    }

    // Each set bit of the upper word stands for offset + 64 + bit position
    if (bitmaskHolder.highBits != 0L) {
        for (bitPos in 0..63) {
            if ((bitmaskHolder.highBits and (1L shl bitPos)) != 0L) {
                // Example: offset 10 and highBits 1 yield 74.
                val computedId = 64 + bitPos + bitmaskHolder.offset
                yield(computedId)
            }
        }
    }
}
