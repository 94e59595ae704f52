/*
 * Shows the remote bookmark alert once per event and passes the bookmark position in milliseconds
 * to RemoteBookmarkDialogAction; an already handled event or a null position shows nothing.
 */
package com.jalvolin.audioplayer.ui

import com.jalvolin.common.live_data.Event
import com.jalvolin.common.ui.AlertDialogType
import com.jalvolin.common.ui.AlertDialogs

class NewRemoteBookmarkHandler(
    private val fragment: FullScreenPlayerFragment
) : (Event<Long?>) -> Unit {

    override fun invoke(event: Event<Long?>) {
        event.getContentIfNotHandled()?.let { millis ->
            AlertDialogs.showAlertDialog(
                fragment.requireContext(),
                AlertDialogType.RemoteBookmark,
                RemoteBookmarkDialogAction(fragment, millis)
            )
        }
    }
}
