/*
 * Turns a book id and requested format into a PrepareResult through a fixed sequence of gates.
 * checkVersionAndFetch blocks outdated clients, fetches the Book, and passes it to
 * prepareDownloadState. That method picks the ISBN, looks for a local file and, when one exists,
 * applies offline, subscription and cap checks before returning a downloaded result. Without a
 * local file, audiobooks go through loadStreamLicense and resolveStreamAccess to build a stream,
 * and ebooks report that a download is needed. No mutable state is kept; every decision comes from
 * the injected collaborators on each call.
 */
package app.audiobook2

import app.book.repository.BookService
import app.book.repository.ChapterRepository
import app.book.repository.CurrentProfileUpdater
import app.book.repository.LicenseRepository
import app.badge.NetworkRequest2
import app.dispatch3.OwnedEditionsSync
import app.download.api.DownloadManager
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import app.runtime.ClientVersionGate
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.exception.BlockedClientVersionException
import com.jalvolin.domain.exception.JalvoLinDomainException
import com.jalvolin.domain.exception.LocalDownloadListeningCapReachedException
import com.jalvolin.domain.exception.LocalInactiveSubscriptionException
import com.jalvolin.domain.exception.LocalListeningCapReachedException
import com.jalvolin.domain.exception.OfflineTooLongException
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Chapters
import com.jalvolin.domainmodels.License
import com.jalvolin.domainmodels.PreviewLicense
import com.jalvolin.domainmodels.error.JalvoLinErrorReason
import com.jalvolin.domainmodels.getAudioBookIsbn
import com.jalvolin.domainmodels.getEBookIsbn
import com.jalvolin.domainmodels.isAudioBookOwnable
import kotlinx.coroutines.flow.first

/**
 * Turns a book id and format into a PrepareResult: a local file, a stream, a needed ebook
 * download, or DownloadError. Problems it detects are returned as DownloadError rather than
 * thrown.
 */
class BookDownloadOrchestrator(
    private val remoteLicenseSource: BookService,
    private val licenseStreamSource: LicenseRepository,
    private val audioBookFileSource: DownloadManager,
    private val ebookFileSource: ChapterRepository,
    private val listeningLimitChecker: NetworkRequest2,
    private val clientVersionChecker: ClientVersionGate,
    private val downloadAccessChecker: OwnedEditionsSync,
    private val profileRepository: CurrentProfileUpdater,
) : AudioBookPreparer {

    /**
     * Previews use their own license lookup and never reach the ownership check or the cap checks
     * in resolveStreamAccess.
     */
    private suspend fun loadStreamLicense(book: Book, isbn: String, isPreview: Boolean): PrepareResult {
        if (isPreview) {
            return when (val licenseResult = licenseStreamSource.licenseDataSource.getLicense(isbn)) {
                is FetchSuccess -> {
                    // A preview license without a stream URL ends as DownloadError instead of a
                    // stream.
                    val streamUrl = (licenseResult.data as PreviewLicense).streamUrl
                        ?: return DownloadError(
                            IllegalStateException("License does not contain streaming url for isbn [$isbn]")
                        )
                    // Preview streams carry an empty chapter list, while non-preview streams fetch
                    // their chapters in resolveStreamAccess.
                    StreamingAudioBook(
                        book = book,
                        isbn = isbn,
                        streamUrl = streamUrl,
                        chapters = Chapters(Chapters.Type.Chapters, emptyList()),
                        isPreview = true,
                    )
                }
                is FetchFailure -> DownloadError(licenseResult.error)
            }
        }

        // Non-preview streaming depends entirely on the ownership check result for this ISBN.
        return resolveStreamAccess(licenseStreamSource.checkEditionOwnership(isbn), book, isbn)
    }

    private suspend fun resolveStreamAccess(
        streamLicenseResult: FetchResult<License>,
        book: Book,
        isbn: String,
    ): PrepareResult = when (streamLicenseResult) {
        is FetchSuccess -> {
            val license = streamLicenseResult.data
            // The result and the chapter lookup use license.isbn, not the requested isbn passed
            // in.
            val streamUrl = license.links.stream?.href
                ?: return DownloadError(
                    IllegalStateException("License does not contain streaming url for isbn [${license.isbn}]")
                )
            val chapters = ebookFileSource.fetchChapters(license.isbn)
            StreamingAudioBook(
                book = book,
                isbn = license.isbn,
                streamUrl = streamUrl,
                chapters = chapters,
                isPreview = false,
            )
        }
        is FetchFailure -> {
            // On a failed ownership fetch, an ownable audiobook with no record in
            // downloadAccessChecker yields EditionOwnershipRequired, and no cap check runs.
            if (book.isAudioBookOwnable() &&
                !downloadAccessChecker.existsInDatabase(isbn)
            ) {
                DownloadError(
                    JalvoLinDomainException(JalvoLinErrorReason.EditionOwnershipRequired)
                )
            } else {
                // A reached cap replaces the original fetch error, which is reported only below
                // the cap; for example, a non-ownable book at DOWNLOADED_CAP returns
                // LocalDownloadListeningCapReachedException.
                val stateError = when (listeningLimitChecker.getCapStatus()) {
                    AudioCapStatus.MASTER_CAP -> LocalListeningCapReachedException()
                    AudioCapStatus.DOWNLOADED_CAP -> LocalDownloadListeningCapReachedException()
                    AudioCapStatus.BELOW_CAP -> streamLicenseResult.error
                }
                DownloadError(stateError)
            }
        }
    }

    /**
     * The version gate runs before the book fetch, so an outdated client makes no network call for
     * the book.
     */
    override suspend fun checkVersionAndFetch(bookId: Int, requestedFormat: Book.Edition.Format, isPreview: Boolean): PrepareResult {
        if (clientVersionChecker.isOutdated()) {
            return DownloadError(BlockedClientVersionException())
        }

        return when (val result = remoteLicenseSource.fetchBook(bookId)) {
            is FetchSuccess -> prepareDownloadState(result.data, requestedFormat, isPreview)
            is FetchFailure -> DownloadError(result.error)
        }
    }

    private suspend fun prepareDownloadState(book: Book, requestedFormat: Book.Edition.Format, isPreview: Boolean): PrepareResult {
        // A null ISBN for the chosen format stops here with an IllegalStateException error.
        val isbn = when (requestedFormat) {
            Book.Edition.Format.AUDIOBOOK -> book.getAudioBookIsbn()
            Book.Edition.Format.EBOOK -> book.getEBookIsbn()
        } ?: return DownloadError(IllegalStateException("ISBN is null for format $requestedFormat"))

        // A non-null path means a local copy exists, and only then do the local-play checks below
        // run, for either format.
        val downloadedFilePath = audioBookFileSource.getDownloadFileName(isbn)

        if (downloadedFilePath != null) {
            // Staleness is checked first, so a stale device gets OfflineTooLongException even
            // without an active subscription.
            if (listeningLimitChecker.isLastOnlineStale()) {
                return DownloadError(OfflineTooLongException())
            }

            val hasAudioEdition = downloadAccessChecker.existsInDatabase(isbn)
            // If there is no current profile, it is treated as primary.
            val isPrimary = profileRepository.profileStore.currentProfile.first()?.isPrimary ?: true
            // The subscription check is skipped only when both hold; for example, an edition found
            // in the database on a secondary profile still needs an active subscription.
            val skipSubscriptionCheck = hasAudioEdition && isPrimary

            if (!skipSubscriptionCheck && !listeningLimitChecker.subscriptionChecker.hasActiveSubscription()) {
                return DownloadError(LocalInactiveSubscriptionException())
            }

            // Cap limits apply only to local files whose edition is not in the database, and
            // BELOW_CAP falls through.
            if (!hasAudioEdition) {
                when (listeningLimitChecker.getCapStatus()) {
                    AudioCapStatus.MASTER_CAP -> return DownloadError(LocalListeningCapReachedException())
                    AudioCapStatus.DOWNLOADED_CAP -> return DownloadError(LocalDownloadListeningCapReachedException())
                    AudioCapStatus.BELOW_CAP -> Unit
                }
            }
        }

        // Reaching this point means any local file has passed every check, and a missing file
        // skips them all.
        return when (requestedFormat) {
            Book.Edition.Format.AUDIOBOOK -> {
                if (downloadedFilePath != null) {
                    // Local audiobooks use getChapters, while the streaming path uses
                    // fetchChapters.
                    val chapters = ebookFileSource.getChapters(isbn)
                    DownloadedAudioBook(book, isbn, downloadedFilePath, chapters)
                } else {
                    loadStreamLicense(book, isbn, isPreview)
                }
            }
            // Ebooks never stream, so a missing file always yields DownloadNeededForEbook.
            Book.Edition.Format.EBOOK -> {
                if (downloadedFilePath != null) {
                    DownloadedEbook(book, isbn, downloadedFilePath)
                } else {
                    DownloadNeededForEbook(book, isbn)
                }
            }
        }
    }
}
