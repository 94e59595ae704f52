/*
 * Pairs an edition's ISBN with its DownloadState, as one event of getDownloadStateObserver.
 */
package com.jalvolin.android.common.download

import com.jalvolin.contextmenu.model.states.DownloadState

data class BookEditionDownloadState(
        val isbn: String,
        val state: DownloadState
)
