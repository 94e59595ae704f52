/*
 * Pairs a download's progress with whether a download is currently running.
 */
package com.jalvolin.android.common.view.component.downloadsbutton

import com.jalvolin.android.domain.download.model.DownloadProgress

data class DownloadState(
    val progress: DownloadProgress,
    val downloadRunning: Boolean,
)
