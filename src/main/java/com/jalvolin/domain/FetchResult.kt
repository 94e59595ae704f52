package com.jalvolin.domain

import fetchresult.FetchFailure
import fetchresult.FetchSuccess

sealed class FetchResult<T> {
    /**
     * Rethrows the failure's own throwable unwrapped.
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

    /**
     * Null means a failure, or a success whose value is itself null when T is nullable.
     */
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
