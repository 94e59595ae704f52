/*
 * Wraps a synch state and an integer kind in a no-argument callback that, when invoked, launches
 * an add or sync job in promptViewModel's viewModelScope, so the job is cancelled when that
 * ViewModel is cleared.
 */
package app.playback

import androidx.lifecycle.viewModelScope
import app.audiobook2.AudioSource
import app.audiobook2.PrepareSynchFailed
import app.audiobook2.PrepareSynchSuccess
import app.library.AddBookJob
import app.library.SyncBookJob
import com.jalvolin.audioplayer.ui.fullscreen.FullScreenPlayerActivity
import kotlinx.coroutines.launch

/**
 * kind must match synchState's subtype: 0 needs PrepareSynchFailed and every other value needs
 * PrepareSynchSuccess, or the cast throws ClassCastException.
 */
class SyncStateAction(
    private val activity: FullScreenPlayerActivity,
    private val synchState: AudioSource,
    private val kind: Int,
) : () -> Unit {
    /**
     * Each call launches a new coroutine, so invoking twice starts the job twice.
     */
    override fun invoke() {
        // kind selects which job is started for the given synch state
        when (kind) {
            0 -> {
                val promptViewModel = activity.promptViewModel
                val book = (synchState as PrepareSynchFailed).book
                promptViewModel.viewModelScope.launch(block = AddBookJob(promptViewModel, book, null))
            }
            1 -> {
                val promptViewModel = activity.promptViewModel
                val success = synchState as PrepareSynchSuccess
                promptViewModel.viewModelScope.launch(block = SyncBookJob(promptViewModel, success, null))
            }
            else -> {
                val promptViewModel = activity.promptViewModel
                val book = (synchState as PrepareSynchSuccess).book
                promptViewModel.viewModelScope.launch(block = AddBookJob(promptViewModel, book, null))
            }
        }
    }
}
