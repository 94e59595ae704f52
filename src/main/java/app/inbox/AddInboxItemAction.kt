/*
 * Appends one item to the view model's inboxItems by copying the current list, adding to the copy
 * and emitting it as the new value.
 */
package app.inbox

import com.jalvolin.domainmodels.inbox.InboxItem

internal class AddInboxItemAction(
    private val viewModel: InboxViewModel,
    private val inboxItem: InboxItem,
) {
    suspend operator fun invoke() {
        val newItems = viewModel
            .inboxItems
            .value
            .toMutableList()
            .apply {
            add(inboxItem)
        }
        viewModel.inboxItems.emit(newItems)
    }
}
