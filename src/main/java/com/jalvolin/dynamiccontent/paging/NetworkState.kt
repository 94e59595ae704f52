/*
 * Load status with separate initial and paging variants; only the two failure cases carry an
 * exception.
 */
package com.jalvolin.dynamiccontent.paging

sealed class NetworkState {
    object InitialLoading : NetworkState()
    object Paging : NetworkState()
    object Success : NetworkState()
    data class Failed(val exception: Exception) : NetworkState()
    data class PagingFailed(val exception: Exception) : NetworkState()
}
