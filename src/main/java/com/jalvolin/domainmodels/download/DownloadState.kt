/*
 * Parcelable download status, so it can travel in Android bundles; only Downloading carries
 * progress.
 */
package com.jalvolin.domainmodels.download

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class DownloadState : Parcelable {
    @Parcelize
    data object NotDownloaded : DownloadState()

    @Parcelize
    data object Downloaded : DownloadState()

    @Parcelize
    data class Downloading(val progress: Int) : DownloadState()
}
