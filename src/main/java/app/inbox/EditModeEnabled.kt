package app.inbox

import com.jalvolin.domainmodels.inbox.InboxItem

/**
 * Edit mode of the inbox, with the items selected while it is enabled.
 */
sealed class EditModeState {

    /**
     * The selection exists only in this state, so switching to Disabled drops it.
     */
    data class Enabled(
        val selectedInboxItems: List<InboxItem>,
    ) : EditModeState()

    data object Disabled : EditModeState()
}
