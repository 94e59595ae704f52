/*
 * Shows a bar with the download queue status and a progress bar, and lets the user open the
 * downloads screen or cancel all downloads. The fragment listens to the download manager only
 * between onResume and onPause. Listener callbacks switch to the UI thread, either through
 * runOnUiThread or through Rx on the main-thread scheduler, before touching views.
 * forceUpdateDownloads reads the manager's current queue size and progress when the view is
 * created and on each resume, so the bar catches up on events missed while unregistered.
 */
package com.jalvolin.android.common.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

import com.jalvolin.android.R
import com.jalvolin.android.api.getAppComponent
import com.jalvolin.android.common.activity.JalvoLinActivity
import com.jalvolin.android.common.download.DownloadManager
import com.jalvolin.android.databinding.DownloadBarBinding

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

import timber.log.Timber

class DownloadBarFragment : JalvoLinFragment(), DownloadManager.DownloadListener {
  val disposables = CompositeDisposable()
  lateinit var binding: DownloadBarBinding

  fun updateDownloadStatusText(leftInQueue: Int) {
    // A count of 0 shows the plain ongoing text; a count such as 3 is formatted into the queue
    // message.
    binding.downloadStatusText.text =
      if (leftInQueue == 0) {
        requireContext().getString(R.string.download_ongoing)
      } else {
        requireContext().getString(R.string.download_ongoing_download, leftInQueue)
      }
  }

  fun updateProgressBar(progress: Int) {
    // Negative progress is ignored, leaving the bar at its last value.
    if (progress >= 0) {
      binding.downloadProgress.progress = progress
    }
  }

  fun forceUpdateDownloads() {
    val downloadManager = getAppComponent().downloadManager()

    updateDownloadStatusText(downloadManager.queueSize)
    updateProgressBar(downloadManager.progress)
  }

  @SuppressLint("CheckResult")
  override fun allDownloadsComplete() {
    val accessibilityManager = requireActivity().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    // The announcement event is built only when accessibility is on. Otherwise the empty Maybe
    // completes, and the completion handler still resets the text and progress to 0.
    val obs = if (accessibilityManager.isEnabled) {
      Maybe.fromCallable { AccessibilityEvent.obtain() }
    } else {
      Maybe.empty()
    }
    disposables += obs
      .subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ event ->
        event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
        // The event reports its own runtime class as its class name.
        event.className = event.javaClass.name
        event.packageName = requireContext().packageName
        event.text.add(requireContext().resources.getString(R.string.accessibility_download_finished))
        accessibilityManager.sendAccessibilityEvent(event)
        updateDownloadStatusText(0)
        updateProgressBar(0)
      }, { e ->
        Timber.e(e, "Error notifying download complete!")
      }, {
        updateDownloadStatusText(0)
        updateProgressBar(0)
      })
  }

  @SuppressLint("CheckResult")
  override fun failed(isbn: String) {
    // Any failed isbn resets the progress to 0 on the main thread; the queue text is left
    // unchanged.
    disposables += Single.fromCallable { 0 }
      .subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ updateProgressBar(it) }, { e ->
        Timber.e(e, "Error updating progress bar on failure.")
      })
  }

  override fun leftInQueueUpdate(leftInQueue: Int) {
    requireActivity().runOnUiThread {
      updateDownloadStatusText(leftInQueue)
    }
  }

  override fun progressUpdate(progress: Int, isbn: String?) {
    // Negative values are dropped before posting to the UI thread, matching the check in
    // updateProgressBar.
    if (progress >= 0) {
      requireActivity().runOnUiThread {
        updateProgressBar(progress)
      }
    }
  }

  override fun downloadComplete(isbn: String?, bookId: Int, filePath: String?) {
    requireActivity().runOnUiThread {
      updateProgressBar(0)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = DownloadBarBinding.inflate(inflater, container, false)
    return binding.mRoot
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onPause() {
    // Unregistering first means no new callbacks arrive while paused. clear, rather than dispose,
    // cancels pending Rx updates but keeps the composite usable after the next resume.
    getAppComponent().downloadManager().removeListener(this)
    disposables.clear()
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    // Registration happens before the forced refresh, so changes made while paused are picked up
    // right away.
    getAppComponent().downloadManager().addListener(this)
    forceUpdateDownloads()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.downloadBarContainer.setOnClickListener {
      (activity as JalvoLinActivity).mNavigation.showDownloadsActivity()
    }

    binding.downloadBarCancelButton.setOnClickListener {
      getAppComponent()
        .downloadManager()
        .cancelAllDownloads(requireContext())
    }
    forceUpdateDownloads()
  }
}
