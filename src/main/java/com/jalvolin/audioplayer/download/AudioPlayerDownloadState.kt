/*
 * Looks up a download record by isbn as LiveData, which may hold null.
 */
package com.jalvolin.audioplayer.download

import androidx.lifecycle.LiveData

interface AudioPlayerDownloadState {
    fun getAudioDownload(isbn: String): LiveData<AudioDownload?>
}
