/*
 * Decides how a book will be consumed and returns every outcome, failures included, as a
 * PrepareConsumptionResult instead of throwing. prepareConsumeBook blocks old client versions,
 * loads the book and hands it to prepareConsumption. prepareConsumption picks the ISBN for the
 * format and runs the offline, subscription and listening-cap checks, but only when a downloaded
 * file exists. Ebooks are then either opened locally or flagged as needing a download. Audiobooks
 * either play the local file with stored tracks or go to createStreamingAudioAsset, which fetches
 * a preview or full license and takes its stream URL.
 */
package com.jalvolin.domain.consumption

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.android.consumption.AppDownloadConsumptionValidator
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.datasource.local.TracksLocalDataSource
import com.jalvolin.domain.exception.BlockedClientVersionException
import com.jalvolin.domain.exception.LocalDownloadListeningCapReachedException
import com.jalvolin.domain.exception.LocalInactiveSubscriptionException
import com.jalvolin.domain.exception.LocalListeningCapReachedException
import com.jalvolin.domain.exception.OfflineTooLongException
import com.jalvolin.domain.manager.DownloadedEditionService
import com.jalvolin.domain.repository.BookLicenseRepository
import com.jalvolin.domain.repository.BookRepository
import com.jalvolin.domain.repository.ClientVersionCheckRepository
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.audioBookIsbn
import com.jalvolin.domainmodels.eBookIsbn

class DomainConsumptionHandler(
    private val bookRepository: BookRepository,
    private val bookLicenseRepository: BookLicenseRepository,
    private val downloadedEditionService: DownloadedEditionService,
    private val tracksLocalDataSource: TracksLocalDataSource,
    downloadConsumptionValidator: AppDownloadConsumptionValidator,
    private val versionCheckRepository: ClientVersionCheckRepository,
) : ConsumptionHandler {

    /**
     * The app validator is held as the domain DownloadConsumptionValidator, so every check below
     * goes through that interface and its companion cap codes.
     */
    private val downloadConsumptionValidator: DownloadConsumptionValidator = downloadConsumptionValidator

    override suspend fun prepareConsumeBook(
        bookId: Int,
        format: Book.Edition.Format,
        isPreview: Boolean,
    ): PrepareConsumptionResult {
        // The version check runs before any book fetch, so a blocked client gets
        // BlockedClientVersionException even for a valid id.
        if (versionCheckRepository.isVersionBlocked()) {
            return PrepareConsumptionResult.Error(BlockedClientVersionException())
        }

        // A failed fetch passes its throwable through unchanged; only a fetched book reaches
        // prepareConsumption.
        return when (val result = bookRepository.getBookById(bookId)) {
            is FetchFailure -> {
                PrepareConsumptionResult.Error(result.throwable)
            }

            is FetchSuccess -> {
                prepareConsumption(result.value, format, isPreview)
            }
        }
    }

    /**
     * Public, so a caller already holding a Book can call it directly; that path does not run the
     * client version check in prepareConsumeBook.
     */
    suspend fun prepareConsumption(
        book: Book,
        format: Book.Edition.Format,
        isPreview: Boolean,
    ): PrepareConsumptionResult {
        // The ISBN follows the format; if the book has no ISBN for that format, the call returns
        // an IllegalStateException error before any download lookup.
        val isbn = when (format) {
            Book.Edition.Format.AudioBook -> book.audioBookIsbn
            Book.Edition.Format.Ebook -> book.eBookIsbn
        } ?: return PrepareConsumptionResult.Error(
            error = IllegalStateException("ISBN is null for format $format")
        )

        // A non-null path means the edition is stored on the device, and it decides both whether
        // the checks below run and whether the result is download or stream.
        val downloadedAssetFilePath = downloadedEditionService.getDownloadedEditionFilePath(isbn)

        // When the asset is downloaded
        downloadedAssetFilePath?.let {
            // Checks run in the order offline time, subscription, listening cap, so a device that
            // is both offline too long and unsubscribed reports OfflineTooLongException.
            if (downloadConsumptionValidator.hasBeenOfflineTooLong()) {
                return PrepareConsumptionResult.Error(OfflineTooLongException())
            }

            if (!downloadConsumptionValidator.isSubscriptionValid()) {
                return PrepareConsumptionResult.Error(LocalInactiveSubscriptionException())
            }

            // Any cap state other than the two companion codes, such as 0, falls through and
            // preparation continues.
            when (downloadConsumptionValidator.listeningCapState()) {
                DownloadConsumptionValidator.LISTENING_CAP_REACHED -> {
                    return PrepareConsumptionResult.Error(LocalListeningCapReachedException())
                }

                DownloadConsumptionValidator.DOWNLOAD_LISTENING_CAPS_REACHED -> {
                    return PrepareConsumptionResult.Error(LocalDownloadListeningCapReachedException())
                }
            }
        }

        // At this point:
        //
        // (1) If [downloadedAssetFilePath] is null, consumption will be either:
        //     - Download needed for eBook
        //     - Streaming AudioBook
        //
        // (2) If [downloadedAssetFilePath] is not null, consumption will be either:
        //     - Downloaded eBook
        //     - Downloaded AudioBook

        return when (format) {
            // For ebooks the path alone decides: null means a download is needed, otherwise the
            // local file is used.
            Book.Edition.Format.Ebook -> {
                when (downloadedAssetFilePath) {
                    null -> PrepareConsumptionResult.DownloadNeededForEbook(book, isbn)
                    else -> PrepareConsumptionResult.DownloadedEbook(
                        book = book,
                        isbn = isbn,
                        downloadedFilePath = downloadedAssetFilePath,
                    )
                }
            }

            // Downloaded audiobooks read tracks from the local source, falling back to an empty
            // list when none are stored.
            Book.Edition.Format.AudioBook -> when (downloadedAssetFilePath) {
                // An audiobook with no local file is streamed, which needs a license from
                // createStreamingAudioAsset.
                null -> createStreamingAudioAsset(isbn, book, isPreview)

                else -> PrepareConsumptionResult.DownloadedAudioBook(
                    book = book,
                    isbn = isbn,
                    filePath = downloadedAssetFilePath,
                    tracks = tracksLocalDataSource.getTracks(isbn) ?: emptyList(),
                )
            }
        }
    }

    /**
     * Returns StreamingAudioBook with a stream URL from either a preview or a full license, or an
     * Error when the fetch fails or the URL is missing.
     */
    internal suspend fun createStreamingAudioAsset(isbn: String, book: Book, isPreview: Boolean): PrepareConsumptionResult {
        if (isPreview) {
            // Previews call the remote data source's preview endpoint instead of fetchLicense,
            // keep the passed ISBN and carry no tracks.
            return when (val audioPreview = bookLicenseRepository.bookLicenseRemoteDataSource.fetchLicensePreview(isbn)) {
                is FetchFailure -> PrepareConsumptionResult.Error(audioPreview.throwable)
                is FetchSuccess -> {
                    val previewLicense = audioPreview.value
                    // A preview license without streamUrl yields an IllegalStateException error
                    // instead of a result.
                    previewLicense.streamUrl?.let {
                        PrepareConsumptionResult.StreamingAudioBook(
                            book = book,
                            isbn = isbn,
                            playbackUrl = it,
                            tracks = emptyList(),
                            listenPreview = true,
                        )
                    } ?: PrepareConsumptionResult.Error(
                        error = IllegalStateException("License does not contain streaming url for isbn [$isbn]")
                    )
                }
            }
        } else {
            return when (val audioBookResult = bookLicenseRepository.fetchLicense(isbn)) {
                is FetchFailure -> {
                    // On a failed full-license fetch the local cap state is read again, so a
                    // reached cap replaces the network error with the matching local exception;
                    // otherwise the fetch throwable is returned.
                    val error = when (downloadConsumptionValidator.listeningCapState()) {
                        DownloadConsumptionValidator.LISTENING_CAP_REACHED -> LocalListeningCapReachedException()
                        DownloadConsumptionValidator.DOWNLOAD_LISTENING_CAPS_REACHED -> LocalDownloadListeningCapReachedException()
                        else -> audioBookResult.throwable
                    }
                    PrepareConsumptionResult.Error(error)
                }

                is FetchSuccess -> {
                    val streamingAudioBookLicense = audioBookResult.value
                    // The result takes the ISBN and tracks from the license, not from the
                    // argument; a missing stream link or href gives an Error.
                    streamingAudioBookLicense.links.stream?.href?.let {
                        PrepareConsumptionResult.StreamingAudioBook(
                            book = book,
                            isbn = streamingAudioBookLicense.isbn,
                            playbackUrl = it,
                            tracks = streamingAudioBookLicense.tracks,
                            listenPreview = false,
                        )
                    } ?: PrepareConsumptionResult.Error(
                        error = IllegalStateException("License does not contain streaming url for isbn [${streamingAudioBookLicense.isbn}]")
                    )
                }
            }
        }
    }
}
