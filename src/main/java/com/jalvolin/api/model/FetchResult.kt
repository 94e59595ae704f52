/*
 * Holds a call's outcome as either a wrapped value or a thrown error.
 */
package com.jalvolin.api.model

sealed class FetchResult<out T> {
    data class Success<T>(val value: T) : FetchResult<T>()
    data class Failure(val error: Throwable) : FetchResult<Nothing>()
}
