package app.reader.bookmarks

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import repository.TakedownRepository

/**
 * Collects the repository's updates for as long as the view model lives;
 * the collection never completes on its own.
 */
fun TakedownSyncViewModel.observeRepository(repository: TakedownRepository) {
    viewModelScope.launch {
        // Updates are handled one at a time, in the order emitted.
        repository.updates.collect { update ->
            handleUpdate(update)
        }
    }
}
