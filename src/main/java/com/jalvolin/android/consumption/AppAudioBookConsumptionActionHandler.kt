/*
 * Turns a request to listen to an audiobook into a cold Flow of ListenToBookState values and, on
 * success, loads the book into the shared audio player. listenToBook runs its checks in a fixed
 * order: login (skipped for previews), blocked client version, then whether the same book is
 * already loaded. After that it may sync the audio position from the ebook bookmark, asks the
 * consumption handler to prepare the audiobook, and builds an AudioAsset from the result for the
 * player. The stored bookmark in the user books repository is read both when syncing and when
 * picking the starting position. The remaining overrides hand work to the player, the license
 * error extractor or the repository.
 */
package com.jalvolin.android.consumption

import com.jalvolin.android.common.extensions.toAudioTracks
import com.jalvolin.android.player.license.LicenseErrorMessageExtractor
import com.jalvolin.android.versioncheck.DefaultClientVersionCheckRepository
import com.jalvolin.audioplayer.client.JalvoLinAudioPlayer
import com.jalvolin.audioplayer.ui.AssetMetadata
import com.jalvolin.audioplayer.ui.AudioAsset
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.consumption.AudioBookConsumptionActionHandler
import com.jalvolin.domain.consumption.AudioSynchState
import com.jalvolin.domain.consumption.ConsumptionHandler
import com.jalvolin.domain.consumption.DomainConsumptionHandler
import com.jalvolin.domain.consumption.ListenToBookState
import com.jalvolin.domain.consumption.PrepareConsumptionResult
import com.jalvolin.domain.exception.BlockedClientVersionException
import com.jalvolin.domain.repository.AuthRepository
import com.jalvolin.domain.repository.ClientVersionCheckRepository
import com.jalvolin.domain.service.SynchBookmarkService
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Track
import com.jalvolin.domainmodels.audioBookIsbn
import com.jalvolin.domainmodels.authors
import com.jalvolin.domainmodels.eBookIsbn
import com.jalvolin.userbooks.repository.UserBooksRepository
import com.jalvolin.userbooks.repository.prepareBookConsumption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber
import java.util.concurrent.TimeUnit

class AppAudioBookConsumptionActionHandler(
    private val userBooksRepository: UserBooksRepository,
    private val audioPlayer: JalvoLinAudioPlayer,
    consumptionHandler: DomainConsumptionHandler,
    private val synchBookmarkService: SynchBookmarkService,
    private val licenseErrorMessageExtractor: LicenseErrorMessageExtractor,
    versionCheckRepository: DefaultClientVersionCheckRepository,
    private val authRepository: AuthRepository
) : AudioBookConsumptionActionHandler {

    /**
     * The constructor takes the concrete types, but these fields keep them as their interfaces, so
     * the class uses only interface members.
     */
    private val consumptionHandler: ConsumptionHandler = consumptionHandler
    private val versionCheckRepository: ClientVersionCheckRepository = versionCheckRepository

    override fun listenToBook(
        book: Book,
        isPreview: Boolean,
        ignoreSynch: Boolean,
        autoAcceptSynch: Boolean
    ): Flow<ListenToBookState> {
        val bookId = book.id
        return flow {
            // Previews skip the login check. A logged-out, non-preview request emits only
            // NotLoggedIn.
            if (!isPreview && !authRepository.isLoggedIn()) {
                emit(ListenToBookState.NotLoggedIn)
                return@flow
            }

            // This runs after the login check, so a logged-out user on a blocked version is told
            // NotLoggedIn, not Error.
            if (versionCheckRepository.isVersionBlocked()) {
                emit(ListenToBookState.Error(BlockedClientVersionException()))
                return@flow
            }

            // If the requested book is already loaded, playback resumes without preparing again,
            // and Preparing is never emitted on this path.
            val currentPlayingAsset = audioPlayer.nowPlayingAsset.value
            if (currentPlayingAsset != null && currentPlayingAsset.bookId == bookId) {
                audioPlayer.play()
                emit(ListenToBookState.PrepareSuccess)
                return@flow
            }

            // Emitted only once all three early exits have been passed.
            emit(ListenToBookState.Preparing)

            // Syncing needs all of these: not a preview, not told to ignore sync, and the
            // repository reporting that this book should be synced.
            if (!isPreview && !ignoreSynch && userBooksRepository.shouldSynchAudioBook(book)) {
                val synchResult = synchAudioBookmark(book)
                // With auto-accept, a successful sync position is stored as a bookmark before
                // preparation, and a failed sync is ignored. Without auto-accept, the flow ends
                // after emitting SynchConfirmation and does not start playback.
                if (autoAcceptSynch) {
                    when (synchResult) {
                        is AudioSynchState.PrepareSynchSuccess -> createAudioSynchBookmark(
                            synchResult.book.id,
                            synchResult.audioBookPositionSec
                        )
                        is AudioSynchState.PrepareSynchFailed -> Unit
                    }
                } else {
                    emit(ListenToBookState.SynchConfirmation(synchResult))
                    return@flow
                }
            }

            // The preview flag is passed through, so the handler decides whether a preview or the
            // full book is prepared.
            val result = consumptionHandler.prepareConsumeBook(
                bookId, Book.Edition.Format.AudioBook, isPreview
            )

            when (result) {
                is PrepareConsumptionResult.DownloadedAudioBook -> {
                    try {
                        // If filePath is null, the !! throws, the catch below handles it, and the
                        // flow emits Error instead of failing.
                        val audioAsset = createAudioAsset(
                            book = result.book,
                            isbn = result.isbn,
                            path = result.filePath!!,
                            isDownloaded = true,
                            tracks = result.tracks,
                            listenPreview = false
                        )
                        // PrepareSuccess is emitted only after the player's prepare returns. An
                        // exception in either step becomes an Error state.
                        prepareAndStartAudio(result.book, audioAsset, isPreview)
                        emit(ListenToBookState.PrepareSuccess)
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to create audio asset for downloaded audio book")
                        emit(ListenToBookState.Error(e))
                    }
                }

                is PrepareConsumptionResult.StreamingAudioBook -> {
                    try {
                        // Unlike the downloaded branch, the preview flag here comes from the
                        // result, which decides whether the saved bookmark is used for the start.
                        val audioAsset = createAudioAsset(
                            book = result.book,
                            isbn = result.isbn,
                            path = result.playbackUrl!!,
                            isDownloaded = false,
                            tracks = result.tracks,
                            listenPreview = result.listenPreview
                        )
                        prepareAndStartAudio(result.book, audioAsset, isPreview)
                        emit(ListenToBookState.PrepareSuccess)
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to create audio asset for streaming audio book")
                        emit(ListenToBookState.Error(e))
                    }
                }

                is PrepareConsumptionResult.Error -> {
                    emit(ListenToBookState.Error(result.error))
                }

                is PrepareConsumptionResult.DownloadedEbook,
                is PrepareConsumptionResult.DownloadNeededForEbook -> {
                    // Should not happen for audio books
                    emit(ListenToBookState.Error(IllegalStateException("Invalid Prepare Result")))
                }
            }
        }
    }

    private suspend fun prepareAndStartAudio(
        book: Book,
        audioAsset: AudioAsset,
        isPreview: Boolean
    ) {
        // Previews are not recorded as consumption in the user's books. The player is prepared in
        // either case.
        if (!isPreview) {
            userBooksRepository.prepareBookConsumption(book, Book.Edition.Format.AudioBook)
        }

        // Playback begins at the position that createAudioAsset worked out.
        audioPlayer.prepare(audioAsset, audioAsset.startingPosition)
    }

    /**
     * Returns PrepareSynchFailed at the first missing piece: no bookmark, no ebook ISBN, no
     * audiobook ISBN, or no ebook position. The sync service is called only when all four are
     * present.
     */
    private suspend fun synchAudioBookmark(book: Book): AudioSynchState {
        val epubBookmark = userBooksRepository.getBookmark(book.id)
            ?: return AudioSynchState.PrepareSynchFailed(book)
        val eBookIsbn = book.eBookIsbn ?: return AudioSynchState.PrepareSynchFailed(book)
        val audioBookIsbn = book.audioBookIsbn ?: return AudioSynchState.PrepareSynchFailed(book)
        val ebookPositionCifi =
            epubBookmark.ebookPosition ?: return AudioSynchState.PrepareSynchFailed(book)
        val result = synchBookmarkService.fetchSynchAudioBookmark(
            ebookPosition = ebookPositionCifi,
            ebookIsbn = eBookIsbn,
            audioBookIsbn = audioBookIsbn
        )

        return when (result) {
            is FetchSuccess -> {
                // The position is handed on unchanged. createAudioSynchBookmark later receives it
                // as audioBookPositionSec.
                AudioSynchState.PrepareSynchSuccess(result.value.audioBookPosition, book)
            }

            is FetchFailure -> {
                // A failed fetch is logged and reported as PrepareSynchFailed, not thrown, so with
                // auto-accept preparation goes on.
                Timber.w(
                    result.throwable, "Failed to fetch synched bookmark for bookid=${book.id}"
                )
                AudioSynchState.PrepareSynchFailed(book)
            }
        }
    }

    internal suspend fun createAudioAsset(
        book: Book,
        isbn: String,
        path: String,
        isDownloaded: Boolean,
        tracks: List<Track>,
        listenPreview: Boolean
    ): AudioAsset {
        // The length is treated as seconds. For example, 3600 becomes 3,600,000 ms. A null length
        // gives 0.
        val durationMillis = book.audiobookLength?.toInt()?.let { TimeUnit.SECONDS.toMillis(it.toLong()) } ?: 0L
        // A preview always starts at 0. Otherwise the saved bookmark decides: a finished book
        // (progress 1.0 or more) restarts at 0, and a saved position of 125 s becomes 125,000 ms.
        // No bookmark, or no position in it, gives 0.
        val startingPositionMillis = if (listenPreview) {
            0L
        } else {
            userBooksRepository.getBookmark(book.id)?.let { bookmark ->
                if ((bookmark.progress ?: 0.0) >= 1.0) {
                    0L
                } else {
                    (bookmark.audioBookPosition ?: 0) * 1000L
                }
            }
        } ?: 0L
        // Only the first author is shown. A book with no authors gets an empty author string.
        val firstAuthor = book.authors.firstOrNull()?.displayName ?: ""
        return AudioAsset(
            bookId = book.id,
            isbn = isbn,
            playbackUri = path,
            duration = durationMillis,
            startingPosition = startingPositionMillis,
            audioTracks = tracks.toAudioTracks(),
            metadata = AssetMetadata(
                title = book.title, author = firstAuthor, coverUrl = book.coverUrl
            ),
            isDownloaded = isDownloaded,
            isListenPreview = listenPreview
        )
    }

    override fun getPlaybackSpeed(): Float {
        return audioPlayer.audioPlayerPlaybackSpeed.speed
    }

    /**
     * The extractor keeps state. The throwable is set, handleError fills in the translated
     * message, and only then is the message read. Calls that overlap on the shared instance could
     * mix up results.
     */
    override fun getLicenseErrorMessageTranslated(throwable: Throwable): String {
        licenseErrorMessageExtractor.throwable = throwable
        licenseErrorMessageExtractor.handleError(throwable)
        return licenseErrorMessageExtractor.translatedErrorMessage
    }

    /**
     * Used by listenToBook when auto-accept is on, and available to callers who confirm a
     * SynchConfirmation themselves.
     */
    override suspend fun createAudioSynchBookmark(
        bookId: Int, audioBookPositionSec: Int
    ) {
        userBooksRepository.createAudioSynchBookmark(bookId, audioBookPositionSec)
    }
}
