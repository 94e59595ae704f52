/*
 * Download event that carries the file name of a completed download.
 */
package app.audio.download

data class DownloadCompleted(
        val fileName: String
) : DownloadEvent()
