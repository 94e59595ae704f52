/*
 * Suspends the calling coroutine until a Play services Task finishes, then returns its result,
 * rethrows its failure, or cancels on task cancellation.
 */
package com.jalvolin.firebase

import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> Task<T>.await(): T {
    return suspendCancellableCoroutine { cont ->
        addOnCanceledListener { cont.cancel() }
        addOnSuccessListener { cont.resume(it) }
        addOnFailureListener { cont.resumeWithException(it) }
    }
}
