/*
 * Pairs a download state with the name of its file.
 */
package app.audio.download

import com.jalvolin.audioplayer.download.AudioDownloadState

data class AudioDownload(
  val state: AudioDownloadState,
  val fileName: String
)
