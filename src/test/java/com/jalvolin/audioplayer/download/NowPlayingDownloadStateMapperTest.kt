/*
 * Checks that NowPlayingDownloadStateMapper, fed a single download LiveData, reports a change only
 * when the book enters or leaves the downloaded state.
 */
package com.jalvolin.audioplayer.download

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalvolin.audioplayer.download.AudioPlayerDownloadHandler.DownloadStateChange
import com.jalvolin.audioplayer.ui.AssetMetadata
import com.jalvolin.audioplayer.ui.AudioAsset
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NowPlayingDownloadStateMapperTest {

    private val download = MutableLiveData<AudioDownload?>()
    /**
     * Every isbn gets the same LiveData, so setting download drives the mapper directly.
     */
    private val handler = AudioPlayerDownloadHandler(object : AudioPlayerDownloadState {
        override fun getAudioDownload(isbn: String): LiveData<AudioDownload?> = download
    })

    private fun asset(isbn: String) = AudioAsset(
        1, isbn, "https://example.invalid/1.m3u8", 1_000, 0, emptyList(),
        AssetMetadata("Title", "Author", null), isDownloaded = false, isListenPreview = false,
    )

    @Test
    fun onlyMovesIntoOrOutOfDownloadedAreReported() {
        val changes = mutableListOf<DownloadStateChange>()
        // observeForever keeps the mapped LiveData active without a lifecycle owner; null values
        // from the mapper are not collected.
        NowPlayingDownloadStateMapper(handler).apply(asset("isbn1")).observeForever { it?.let(changes::add) }

        // Queued and Downloading give nothing, and the first Downloaded gives DownloadCompleted
        // with its file name. A repeated Downloaded gives nothing, while NotDownloaded and then
        // null each give DownloadRemoved. A Downloaded in between completes again with the new
        // file.
        download.value = AudioDownload(AudioDownloadState.Queued, "")
        download.value = AudioDownload(AudioDownloadState.Downloading(40.0), "book.mp3")
        download.value = AudioDownload(AudioDownloadState.Downloading(80.0), "book.mp3")
        download.value = AudioDownload(AudioDownloadState.Downloaded, "book.mp3")
        download.value = AudioDownload(AudioDownloadState.Downloaded, "book.mp3")
        download.value = AudioDownload(AudioDownloadState.NotDownloaded, "")
        download.value = AudioDownload(AudioDownloadState.Downloaded, "again.mp3")
        download.value = null

        assertEquals(
            listOf(
                DownloadStateChange.DownloadCompleted("book.mp3"),
                DownloadStateChange.DownloadRemoved,
                DownloadStateChange.DownloadCompleted("again.mp3"),
                DownloadStateChange.DownloadRemoved,
            ),
            changes,
        )
    }
}
