/*
 * A sealed set of states for listening to a book, where the plain objects are fixed states and the
 * data classes carry either a synch state or the error that caused a failure.
 */
package com.jalvolin.domain.consumption

sealed class ListenToBookState {
    object Preparing : ListenToBookState()
    object PrepareSuccess : ListenToBookState()
    object NotLoggedIn : ListenToBookState()

    data class SynchConfirmation(
        val synchState: AudioSynchState,
    ) : ListenToBookState()

    data class Error(
        val throwable: Throwable,
    ) : ListenToBookState()
}
