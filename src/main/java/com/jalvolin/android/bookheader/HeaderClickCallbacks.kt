/*
 * Declares the single click hook of the header: each click reports which of ten actions happened,
 * together with the book data.
 */
package com.jalvolin.android.bookheader

import com.jalvolin.android.bookheader.repository.BookHeaderData

interface HeaderClickCallbacks {
    enum class ClickAction {
        SaveClicked,
        DownloadClicked,
        MoreClicked,
        ListenClicked,
        ReadClicked,
        CoverClicked,
        CoverLongClicked,
        SynchHintClicked,
        ContextMenuHintClicked,
        NotificationUpcomingBookHintClicked
    }

    /**
     * The data parameter is non-null, so callers holding a null BookHeaderData cannot report a
     * click.
     */
    fun onClick(clickAction: ClickAction, data: BookHeaderData)
}
