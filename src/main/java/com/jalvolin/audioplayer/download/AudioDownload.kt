/*
 * Pairs a download's current state with the file name it concerns.
 */
package com.jalvolin.audioplayer.download

data class AudioDownload(
  val state: AudioDownloadState,
  val fileName: String,
)
