/*
 * Adapts the callback-based decrypt to a Deferred. The success callback completes it with the
 * decrypted bytes, and the error callback fails it with the reported throwable.
 */
package com.telnetro.readingsystem.base

import com.telnetro.core.io.base.ResourceMetadata
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

fun EncryptionMethod.decryptAsync(
    data: ByteArray,
    resourceMetadata: ResourceMetadata,
): Deferred<ByteArray> {
    val deferred = CompletableDeferred<ByteArray>()
    this.decrypt(data, resourceMetadata, {
        deferred.complete(it)
    }) {
        deferred.completeExceptionally(it)
    }
    // This may return before either callback fires, in which case await suspends until one does.
    return deferred
}
