/*
 * Acts as a single-argument function whose behaviour is picked by kind. Some kinds add an item,
 * remove an item or mark links read on the view model, and kind 3 builds a DeadKeyState.
 */
package app.inbox

import androidx.lifecycle.viewModelScope
import app.profile.DeadKeyState
import com.jalvolin.domainmodels.inbox.InboxItem
import com.jalvolin.domainmodels.inbox.InboxItemList
import kotlinx.coroutines.launch
import timber.log.Timber

// kind selects which inbox callback this instance stands for
internal class InboxCallbacks(private val viewModel: InboxViewModel, private val kind: Int) : (Any?) -> Any? {
    /**
     * Kinds 0 to 3 return early, and every other kind falls through to the mark-read path. There
     * arg must be InboxLinks, or the cast throws ClassCastException.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val item = arg as InboxItem
                // The add runs as a new job in viewModelScope, so invoke returns Unit before it
                // finishes.
                viewModel.viewModelScope.launch { AddInboxItemAction(viewModel, item)() }
                return Unit
            }
            1 -> {
                viewModel.removeInboxItem(arg as InboxItem)
                return Unit
            }
            2 -> {
                viewModel.removeInboxItem(arg as InboxItem)
                return Unit
            }
            3 -> {
                val item = arg as InboxItem
                // This is the only branch that returns something other than Unit.
                return DeadKeyState(16, viewModel.inboxItems, item)
            }
        }
        val links = arg as InboxItemList.InboxLinks
        Timber.d("Inbox was loaded, marking it as read")
        viewModel.viewModelScope.launch { MarkItemReadCoroutine(viewModel, links)() }
        return Unit
    }
}
