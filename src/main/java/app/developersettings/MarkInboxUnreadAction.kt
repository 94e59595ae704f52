/*
 * Deletes the inbox's last-read marker through the InboxApi and reports either success or the
 * failure's message in a toast.
 */
package app.developersettings

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import app.inbox2.InboxApi

class MarkInboxUnreadAction(private val viewModel: DeveloperSettingsViewModel) {
    suspend operator fun invoke() {
        // The cast throws ClassCastException when inboxApi is some other type.
        when (val result = (viewModel.inboxRepository.inboxApi as InboxApi).deleteLastRead()) {
            is FetchFailure -> viewModel.showToast("Failed to mark the inbox as unread: ${result.failure.message}")
            is FetchSuccess -> viewModel.showToast("Inbox marked as unread!")
        }
    }
}
