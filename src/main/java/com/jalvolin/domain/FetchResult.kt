/*
 * Wraps the outcome of a fetch as either a success that carries a value and a cached flag, or a
 * failure that carries a throwable. The accessors either unwrap the result or return null for the
 * other case. The mapping extensions transform one side and pass the other side through unchanged.
 */
package com.jalvolin.domain

import retrofit2.HttpException

sealed class FetchResult<T> {
    /**
     * The caught error is thrown again unchanged, so callers see the original exception type.
     */
    fun successValueOrThrow(): T =
        when (this) {
            is FetchSuccess<T> -> {
                this.value
            }

            is FetchFailure -> {
                throw throwable
            }
        }

    fun successValue(): T? =
        when (val result = this) {
            is FetchSuccess<T> -> {
                result.value
            }
            else -> {
                null
            }
        }

    fun failureThrowable(): Throwable? =
        when (val result = this) {
            is FetchFailure -> {
                result.throwable
            }
            else -> {
                null
            }
        }
}

/**
 * isCached defaults to false, so only producers that pass true mark a value as cached.
 */
class FetchSuccess<T>(val value: T, val isCached: Boolean = false) : FetchResult<T>()

class FetchFailure<T>(val throwable: Throwable) : FetchResult<T>()

/**
 * transform runs only on success, and isCached carries over; a failure is rebuilt under the new
 * type with the same throwable.
 */
fun <T, R> FetchResult<T>.mapSuccess(transform: (T) -> R): FetchResult<R> =
    when (this) {
        is FetchSuccess<T> -> FetchSuccess(transform(value), isCached)
        is FetchFailure -> FetchFailure(throwable)
    }

/**
 * A failure caused by an HttpException gets transform's result as its throwable; anything else is
 * returned unchanged.
 */
fun <T> FetchResult<T>.mapHttpException(transform: (HttpException) -> Throwable): FetchResult<T> {
    val error = failureThrowable()
    return if (error is HttpException) FetchFailure(transform(error)) else this
}
