/*
 * Prepares audiobook playback that can resume from a synced position. fetchAudioBookPosition reads
 * the stored bookmark and both ISBNs, then asks the sync bookmark service to map the ebook
 * position to an audiobook position, giving PrepareSynchSuccess or PrepareSynchFailed.
 * buildPlaybackInfo assembles an AudioAsset with its start position in milliseconds, and
 * saveBookmarkProgress records a bookmark and passes that asset's start position to the player
 * facade. Both bookmark reads cast readerApi to UserBooksRepositoryImpl to reach
 * bookmarkDataSource, so they rely on that implementation being injected.
 */
package app.audiobook

import app.alerts.AlertMessageProvider
import app.audio.AssetMetadata
import app.audio.AudioAsset
import app.audiobook2.AudioSource
import app.audiobook2.BookDownloadOrchestrator
import app.audiobook2.PrepareSynchFailed
import app.audiobook2.PrepareSynchSuccess
import app.audioplayer.AudioPlayerFacade
import app.book.repository.AuthRepository
import app.book.repository.UserBooksRepository
import app.book.repository.createBookmark
import com.jalvolin.domain.service.SynchBookmarkService
import app.fetch.FetchFail
import com.jalvolin.domain.FetchSuccess
import app.userbooks.UserBooksRepositoryImpl
import app.runtime.ClientVersionGate
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Chapters
import com.jalvolin.domainmodels.authors
import com.jalvolin.domainmodels.getAudioBookIsbn
import com.jalvolin.domainmodels.getEBookIsbn
import java.util.concurrent.TimeUnit

class ReaderSyncService(
    internal val readerApi: UserBooksRepository,
    private val progressStore: AudioPlayerFacade,
    internal val bookmarkRepository: BookDownloadOrchestrator,
    private val ebookPositionRepository: SynchBookmarkService,
    private val preferences: AlertMessageProvider,
    internal val dispatchers: ClientVersionGate,
    internal val featureFlags: AuthRepository,
) {

    suspend fun saveBookmarkProgress(
        book: Book,
        playbackInfo: AudioAsset,
        fromStart: Boolean,
    ) {
        // A bookmark is created only when playback does not start from the beginning, while the
        // player position update below runs in both cases.
        if (fromStart.not()) {
            readerApi.createBookmark(book, Book.Edition.Format.AudioBook)
        }
        progressStore.updatePosition(playbackInfo, playbackInfo.startingPosition)
    }

    suspend fun fetchAudioBookPosition(book: Book): AudioSource {
        // The checks run in order: bookmark, ebook ISBN, audiobook ISBN, then the bookmark's
        // ebookPosition. The first missing value returns PrepareSynchFailed before any remote
        // fetch is made.
        val currentBookmark =
            (readerApi as UserBooksRepositoryImpl).bookmarkDataSource.getBookmark(book.id)
                ?: return PrepareSynchFailed(book)

        val ebookISBN = book.getEBookIsbn() ?: return PrepareSynchFailed(book)
        val audioBookISBN = book.getAudioBookIsbn() ?: return PrepareSynchFailed(book)
        val ebookPosition = currentBookmark.ebookPosition ?: return PrepareSynchFailed(book)

        // fetchPosition takes the ebook position and both ISBNs. Only the audioBookPosition of a
        // successful result is kept, and every FetchFail collapses into the same
        // PrepareSynchFailed.
        return when (
            val ebookPositionFetchResult =
                ebookPositionRepository.synchBookmarkRepository.fetchPosition(
                    ebookPosition,
                    ebookISBN,
                    audioBookISBN,
                )
        ) {
            is FetchSuccess ->
                PrepareSynchSuccess(book, ebookPositionFetchResult.value.audioBookPosition)

            is FetchFail -> PrepareSynchFailed(book)
        }
    }

    suspend fun buildPlaybackInfo(
        book: Book,
        ebookISBN: String,
        audioBookISBN: String,
        isBookPlayableOffline: Boolean,
        chapters: Chapters,
        fromStart: Boolean,
    ): AudioAsset {
        // The value is null only when there is no stored bookmark. The constructor below then
        // turns that null into 0L.
        val startingPositionMillis: Long? =
            if (fromStart) {
                0L
            } else {
                // A finished book starts over from the beginning
                (readerApi as UserBooksRepositoryImpl).bookmarkDataSource.getBookmark(
                    book.id,
                )?.let {
                    // A null progress counts as 0.0 and a null audioBookPosition as 0. For
                    // example, progress 1.0 gives 0L, while progress 0.4 with audioBookPosition
                    // 125 gives 125 × 1000 = 125000L.
                    if ((it.progress ?: 0.0) >= 1) 0L else (it.audioBookPosition ?: 0) * 1000L
                }
            }

        with(book) {
            return AudioAsset(
                bookId = id,
                ebookISBN = ebookISBN,
                audioBookISBN = audioBookISBN,
                audiobookLength = this.audiobookLength?.let { TimeUnit.SECONDS.toMillis(it.toLong()) } ?: 0L,
                startingPosition = startingPositionMillis ?: 0L,
                chapters = chapters,
                assetMetadata = AssetMetadata(
                    title = this.title,
                    author = this.authors.firstOrNull()?.displayName.orEmpty(),
                    cover = this.coverUrl,
                ),
                isOfflineRequired = isBookPlayableOffline,
                fromStart = fromStart,
            )
        }
    }
}
