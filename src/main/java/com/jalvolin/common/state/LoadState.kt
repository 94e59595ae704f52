/*
 * Represents a load as in progress, succeeded with an item, or failed.
 */
package com.jalvolin.common.state

sealed class LoadState<out T> {
    data class Success<out T>(val item: T) : LoadState<T>()
    object Loading : LoadState<Nothing>()
    data class Error(val throwable: Throwable) : LoadState<Nothing>()
}
