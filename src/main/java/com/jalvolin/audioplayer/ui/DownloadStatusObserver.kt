/*
 * Shows the download state on the downloaded button by setting its text, its visibility, and the
 * fill and color of its progress background. Any state other than the four handled ones hides the
 * button.
 */
package com.jalvolin.audioplayer.ui

import com.jalvolin.android.R
import com.jalvolin.audioplayer.download.AudioDownloadState
import com.jalvolin.common.ui.DownloadBarProgressDrawable
import com.jalvolin.extensions.gone
import com.jalvolin.extensions.visible
import timber.log.Timber

internal class DownloadStatusObserver(private val fragment: FullScreenPlayerFragment) :
  (AudioDownloadState) -> Unit {

  override fun invoke(status: AudioDownloadState) {
    timber.log.Timber.v("Download state: $status")
    val button = fragment.binding.audioPlayerDownloadedButton
    // The cast throws if the button background is not a DownloadBarProgressDrawable.
    val progressDrawable = button.background as DownloadBarProgressDrawable
    when (status) {
      is AudioDownloadState.Queued -> {
        button.setText(R.string.download_waiting_in_que)
        button.visible()
        // Queued starts with an empty bar, and Downloaded forces the bar full at 100.
        progressDrawable.setFillPercentage(0.0)
        progressDrawable.setColor(R.color.downloaded)
      }
      is AudioDownloadState.Downloading -> {
        button.setText(R.string.general_downloading)
        button.visible()
        progressDrawable.setFillPercentage(status.percentDownloaded)
        progressDrawable.setColor(R.color.downloaded)
      }
      is AudioDownloadState.Downloaded -> {
        button.setText(R.string.general_downloaded)
        button.visible()
        progressDrawable.setFillPercentage(100.0)
        progressDrawable.setColor(R.color.downloaded)
      }
      is AudioDownloadState.Error -> {
        button.setText(R.string.error_downloading_book)
        button.visible()
        // Error keeps the percent reached so far but switches to the bb_yellow color.
        progressDrawable.setFillPercentage(status.percentDownloaded)
        progressDrawable.setColor(R.color.bb_yellow)
      }
      else -> button.gone()
    }
  }
}
