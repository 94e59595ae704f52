/*
 * Wraps the blocking fetchChunk in an already-completed Deferred. The read runs on the calling
 * thread, and an IOException is thrown from this call instead of failing the Deferred.
 */
package com.telnetro.core.io

import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

@Throws(IOException::class)
fun RandomAccessDataSource.fetchChunkAsync(
    startOffset: Long,
    endOffset: Long,
): Deferred<ByteArray> {
    val deferred = CompletableDeferred<ByteArray>()
    deferred.complete(fetchChunk(startOffset, endOffset))
    return deferred
}
