/*
 * Holds the action-button state for the book header: saved flag, download status, enablement and
 * source header data.
 */
package app.bookheader

import app.bookdetails2.BookHeaderData

data class ActionButtonData(
    val isSaved: Boolean,
    val headerDownloadStatus: DownloadStatus,
    val enableButtons: Boolean,
    val bookHeaderData: BookHeaderData?,
)
