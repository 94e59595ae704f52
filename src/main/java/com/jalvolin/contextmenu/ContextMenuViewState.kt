/*
 * Bundles the book the menu was opened for with its loaded details, decoration and download state.
 * The last three are nullable and may each be absent on their own.
 */
package com.jalvolin.contextmenu

import com.jalvolin.contextmenu.model.ContextMenuBook
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.decoration.FullBookDecoration
import com.jalvolin.domainmodels.download.DownloadState

data class ContextMenuViewState(
    val contextMenuBook: ContextMenuBook,
    val book: Book?,
    val decoration: FullBookDecoration?,
    val downloadState: DownloadState?,
)
