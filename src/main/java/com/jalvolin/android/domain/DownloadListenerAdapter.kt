/*
 * Gives each download listener callback listed here an empty body, so a subclass overrides only
 * the events it needs; the nullable isbn and file path arguments are simply ignored.
 */
package com.jalvolin.android.domain

import com.jalvolin.android.common.download.DownloadManager

abstract class DownloadListenerAdapter : DownloadManager.DownloadListener {
    override fun downloadRemoved(isbn: String?) {
    }

    override fun allDownloadsComplete() {
    }

    override fun progressUpdate(progress: Int, isbn: String?) {
    }

    override fun rawProgress(isbn: String?, bytesDownloaded: Long, contentLength: Long) {
    }

    override fun failed(isbn: String?) {
    }

    override fun downloadComplete(isbn: String?, bookId: Int, filePath: String?) {
    }

    override fun leftInQueueUpdate(leftInQueue: Int) {
    }

    override fun onDownloadState(isbn: String?, state: Int) {
    }
}
