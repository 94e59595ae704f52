/*
 * Outcomes reported back through the callback given to handleListenToBookResult: a synch was
 * accepted or declined, or the player started.
 */
package com.jalvolin.common.consumption

import com.jalvolin.domain.consumption.AudioSynchState
import com.jalvolin.domainmodels.Book

sealed class ListenToBookNavigationCallback {
    data class SynchAccepted(val synchSuccess: AudioSynchState.PrepareSynchSuccess) : ListenToBookNavigationCallback()
    data class SynchDeclined(val book: Book) : ListenToBookNavigationCallback()
    object PlayerStarted : ListenToBookNavigationCallback()
}
