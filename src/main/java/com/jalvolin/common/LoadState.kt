/*
 * Represents a load as pending, succeeded with an item, or failed.
 */
package com.jalvolin.common

sealed class LoadState<out T> {
    object Loading: LoadState<Nothing>()
    data class Success<out T>(val item: T): LoadState<T>()
    data class Error(val throwable: Throwable): LoadState<Nothing>()
}
