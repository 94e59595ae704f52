/*
 * A closed set of results from preparing a title: a downloaded or streamed audiobook, a downloaded
 * ebook, an ebook that still needs downloading, or an error. A `when` over this type must cover
 * all five cases.
 */
package com.jalvolin.domain.consumption

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Track

sealed class PrepareConsumptionResult {

    data class DownloadedAudioBook(
        val book: Book,
        val isbn: String,
        val filePath: String?,
        val tracks: List<Track>,
    ) : PrepareConsumptionResult()

    /**
     * Compared with the downloaded variant, this holds a nullable playback URL instead of a file
     * path. It also adds a preview flag.
     */
    data class StreamingAudioBook(
        val book: Book,
        val isbn: String,
        val playbackUrl: String?,
        val tracks: List<Track>,
        val listenPreview: Boolean,
    ): PrepareConsumptionResult()

    data class DownloadedEbook(
        val book: Book,
        val isbn: String,
        val downloadedFilePath: String?
    ) : PrepareConsumptionResult()

    //Inform the consuming object that we need to download this title
    data class DownloadNeededForEbook(
        val book: Book,
        val isbn: String
    ) : PrepareConsumptionResult()


    data class Error(val error: Throwable) : PrepareConsumptionResult()
}
