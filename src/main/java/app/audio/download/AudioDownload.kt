package app.audio.download

import downloadstate.AudioDownloadState

/**
 * Pairs a download's state with the file it writes to.
 */
data class AudioDownload(
  val state: AudioDownloadState,
  val fileName: String
)
