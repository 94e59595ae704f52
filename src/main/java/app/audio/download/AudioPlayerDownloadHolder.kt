/*
 * Wraps one AudioPlayerDownloadState so it can be passed around as a holder object.
 */
package app.audio.download

import com.jalvolin.audioplayer.download.AudioPlayerDownloadState

class AudioPlayerDownloadHolder(
  val audioPlayerDownloadState: AudioPlayerDownloadState
)
