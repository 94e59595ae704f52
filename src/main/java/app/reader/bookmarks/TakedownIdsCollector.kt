/*
 * Launches a viewModelScope coroutine that passes a takedown list to store.update.
 */
package app.reader.bookmarks

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun TakedownSyncViewModel.updateTakedowns(takedowns: List<Any>) {
    viewModelScope.launch {
        store.update(takedowns)
    }
}
