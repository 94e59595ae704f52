/*
 * Bundles saved state, header download status, a button-enable flag and optional BookHeaderData.
 */
package com.jalvolin.android.bookheader

import com.jalvolin.android.bookheader.repository.BookHeaderData

data class ActionButtonData(
    val isSaved: Boolean,
    val headerDownloadStatus: HeaderDownloadStatus,
    val enableButtons: Boolean,
    val bookHeaderData: BookHeaderData?
)
