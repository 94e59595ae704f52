package com.jalvolin.common.util

/**
 * Runnable that invokes the given block.
 */
internal class BlockRunnable(
    private val block: () -> Unit,
) : Runnable {
    /**
     * Adapts a Kotlin lambda for APIs that accept only a Runnable.
     */
    override fun run() {
        block()
    }
}
