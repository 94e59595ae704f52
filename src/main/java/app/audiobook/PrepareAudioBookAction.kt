/*
 * Prepares an audiobook for playback and reports each step as a SynchResult emitted into the
 * collector that runs execute. When not limited to cached content and the feature flag is off, it
 * emits only one loading or download-request state, chosen by the audiobook edition's sales info.
 * Otherwise it stops on an outdated client, resumes the player if this book is already loaded, and
 * else emits RequestStreamState. It can then reconcile the position with an ebook bookmark and
 * fetch the audiobook. A downloaded or streaming result becomes playback info and saved progress;
 * any other result ends in SynchError.
 */
package app.audiobook

import app.audio.AudioAsset
import app.audioplayer.AudioPlayerFacade
import app.audiobook2.BookDownloadOrchestrator
import app.audiobook2.DownloadError
import app.audiobook2.DownloadNeededForEbook
import app.audiobook2.DownloadedAudioBook
import app.audiobook2.DownloadedEbook
import app.audiobook2.PrepareLoading
import app.audiobook2.SynchResult
import app.audiobook2.PrepareSynchFailed
import app.audiobook2.PrepareSynchSuccess
import app.audiobook2.RequestDownloadState
import app.audiobook2.RequestStreamState
import app.audiobook2.ShowLoadingState
import app.audiobook2.StreamingAudioBook
import app.audiobook2.SynchConfirmation
import app.audiobook2.SynchError
import com.jalvolin.domain.exception.BlockedClientVersionException
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.audioBookEdition
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import reader.DefaultReaderApi

class PrepareAudioBookAction(
    val book: Book,
    val cachedOnly: Boolean,
    val services: ReaderSyncService,
    val skipAssetCheck: Boolean,
    val useUserBookmarkPosition: Boolean,
    val requestPlayIfNoUserBookmark: Boolean,
) {
    /**
     * Being an extension on FlowCollector, every emit goes to the caller's collector; one run can
     * emit several states, for example RequestStreamState and then PrepareLoading, and each early
     * return ends the sequence.
     */
    suspend fun FlowCollector<SynchResult>.execute() {
        val bookId = book.id
        if (
            !cachedOnly &&
            !services.featureFlags.isEnabled
        ) {
            val edition: Book.Edition? = book.audioBookEdition()
            // An edition with singleSalesInfo leads to ShowLoadingState; a missing edition or
            // missing sales info leads to RequestDownloadState.
            if (edition?.singleSalesInfo != null) {
                emit(ShowLoadingState)
            } else {
                emit(RequestDownloadState)
            }
        } else {
            // Checked before touching the player, so a blocked client emits only the SynchError.
            if (services.dispatchers.isOutdated()) {
                emit(
                    SynchError(
                        BlockedClientVersionException(),
                    ),
                )
                return
            }
            val player = services.audioPlayer as AudioPlayerFacade
            val currentSessionAsset: AudioAsset? = player.session.currentAsset.value
            // Matching on bookId resumes the existing session instead of fetching and rebuilding
            // the asset again.
            if (currentSessionAsset != null && currentSessionAsset.bookId == book.id) {
                player.play()
                emit(PrepareLoading)
                return
            }
            // Emitted before the position sync and the fetch, so collectors see it even when the
            // run later ends in a confirmation or an error.
            emit(RequestStreamState)
            // The bookmark position sync runs only when neither cachedOnly nor skipAssetCheck is
            // set.
            if (!cachedOnly) {
                if (!skipAssetCheck) {
                    val hasEbookBookmark =
                        (services.readerApi as DefaultReaderApi).isEbookBookmarked(book)

                    if (hasEbookBookmark) {
                        val result =
                            services.fetchAudioBookPosition(book)
                        // Without useUserBookmarkPosition, the fetched position result, success or
                        // failure, goes to the collector as a SynchConfirmation and no audiobook
                        // fetch happens.
                        if (!useUserBookmarkPosition) {
                            emit(SynchConfirmation(prepareResult = result))
                            return
                        }
                        // On success the position in seconds is stored through the reader API and
                        // the code falls through to the fetch; on failure it stops with a
                        // confirmation only when requestPlayIfNoUserBookmark is set, and otherwise
                        // also continues.
                        when (result) {
                            is PrepareSynchSuccess -> {
                                val updatedBook = result.book

                                (services.readerApi as DefaultReaderApi).updateAudioPosition(
                                    updatedBook.id,
                                    result.audioBookPositionSec,
                                )
                            }
                            is PrepareSynchFailed -> {
                                if (requestPlayIfNoUserBookmark) {
                                    emit(SynchConfirmation(prepareResult = result))
                                    return
                                }
                            }
                        }
                    }
                }
            }
            // Requests the AudioBook format and passes cachedOnly through, which restricts the
            // fetch to cached content.
            val prepareResult =
                (services.bookmarkRepository as BookDownloadOrchestrator).checkVersionAndFetch(
                    bookId = bookId,
                    format = Book.Edition.Format.AudioBook,
                    cachedOnly = cachedOnly,
                )
            when (prepareResult) {
                is DownloadedAudioBook -> {
                    try {
                        // For a download the path is the local file path, isDownload is true and
                        // sample delivery is always off.
                        val playbackInfo =
                            services.buildPlaybackInfo(
                                book = prepareResult.book,
                                isbn = prepareResult.isbn,
                                path = prepareResult.filePath,
                                isDownload = true,
                                chapters = prepareResult.chapters,
                                sampleDeliveryOption = false,
                            )

                        // Progress is saved only after playback info was built; an exception from
                        // either call is logged and emitted as SynchError instead of
                        // PrepareLoading.
                        services.saveBookmarkProgress(
                            book = prepareResult.book,
                            playbackInfo = playbackInfo,
                            cachedOnly = cachedOnly,
                        )
                        emit(PrepareLoading)
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to create audio asset for downloaded audio book")
                        emit(SynchError(error = e))
                    }
                }
                is StreamingAudioBook -> {
                    try {
                        // For streaming the path is the playback URL and sample delivery follows
                        // the result's listenPreview flag.
                        val playbackInfo =
                            services.buildPlaybackInfo(
                                book = prepareResult.book,
                                isbn = prepareResult.isbn,
                                path = prepareResult.playbackUrl,
                                isDownload = false,
                                chapters = prepareResult.chapters,
                                sampleDeliveryOption = prepareResult.listenPreview,
                            )

                        services.saveBookmarkProgress(
                            book = prepareResult.book,
                            playbackInfo = playbackInfo,
                            cachedOnly = cachedOnly,
                        )
                        emit(PrepareLoading)
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to create audio asset for streaming audio book")
                        emit(SynchError(error = e))
                    }
                }
                is DownloadError -> {
                    // The orchestrator's own error is passed on unchanged.
                    emit(SynchError(error = prepareResult.error))
                }
                is DownloadedEbook,
                is DownloadNeededForEbook,
                -> {
                    // Ebook results do not fit a request for the AudioBook format, so they are
                    // reported as an IllegalStateException.
                    emit(SynchError(error = IllegalStateException("Invalid Prepare Result")))
                }
            }
        }
    }
}
