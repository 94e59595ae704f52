/*
 * Holds a book's audiobook and ebook ISBNs with their download states and derives the flags a
 * download-editions view reads. At least one ISBN must be given, and every given ISBN needs a
 * matching entry in editionDownloadStates. Otherwise, construction throws.
 */
package com.jalvolin.contextmenu.downloadeditionsdialog

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.EditionDownloadState
import com.jalvolin.domainmodels.download.isDownloaded
import com.jalvolin.domainmodels.download.isNotDownloaded

internal data class DownloadEditionsViewState(
  val book: Book?,
  val audiobookIsbn: String?,
  val ebookIsbn: String?,
  val editionDownloadStates: List<EditionDownloadState>,
) {
  /**
   * Placed before the property initializers, so a state with no ISBN fails here with
   * IllegalArgumentException before any lookup runs.
   */
  init {
    if (audiobookIsbn == null && ebookIsbn == null) {
      throw IllegalArgumentException("No edition ISBN was provided")
    }
  }

  val hasAudioEdition = audiobookIsbn != null
  val hasEbookEdition = ebookIsbn != null
  val hasMultipleEditions = hasAudioEdition && hasEbookEdition
  /**
   * A null ISBN yields a null state, but a given ISBN with no matching list entry throws
   * NullPointerException through the !!.
   */
  val audioDownloadState: EditionDownloadState? = audiobookIsbn?.let { audioIsbn ->
    editionDownloadStates.find { it.isbn == audioIsbn }!!
  }
  val ebookDownloadState: EditionDownloadState? = ebookIsbn?.let { ebookIsbn ->
    editionDownloadStates.find { it.isbn == ebookIsbn }!!
  }
  val areBothNotDownloaded = audioDownloadState.isNotDownloaded() && ebookDownloadState.isNotDownloaded()
  val areBothDownloaded = audioDownloadState.isDownloaded() && ebookDownloadState.isDownloaded()
  /**
   * True only when both ISBNs are present and either areBothDownloaded or areBothNotDownloaded
   * holds.
   */
  val showCompoundDownloadButton = hasMultipleEditions && (areBothDownloaded || areBothNotDownloaded)
}
