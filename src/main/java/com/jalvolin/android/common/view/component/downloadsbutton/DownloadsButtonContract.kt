/*
 * Pairs the downloads button view, which renders file counts and running state, with the presenter
 * that drives it and handles its clicks.
 */
package com.jalvolin.android.common.view.component.downloadsbutton

interface DownloadsButtonContract {
  interface View {
    fun showDownloadedFiles(count: Int)

    fun showDownloading(progress: Int)

    fun showDownloadRunning(downloadRunning: kotlin.Boolean)
  }

  interface Presenter {
    fun attach(view: View)

    fun dispose()

    fun onButtonClicked()
  }
}
