package app.audio.download

/**
 * Holds the audio player's download state as a single object.
 */
class AudioPlayerDownloadHolder(
  val audioPlayerDownloadState: AudioPlayerDownloadState
)
