/*
 * Closed set of listen-to-book states; only Error carries data, the throwable behind it.
 */
package com.jalvolin.android.consumption

sealed class ListenToBookState {
    object Preparing : ListenToBookState()
    object PrepareSuccess : ListenToBookState()
    object AudioPlayerStarted : ListenToBookState()
    data class Error(val throwable: Throwable) : ListenToBookState()
}
