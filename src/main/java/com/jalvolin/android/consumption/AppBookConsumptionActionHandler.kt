package com.jalvolin.android.consumption

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.jalvolin.android.common.extensions.toAudioTracks
import com.jalvolin.android.domain.api.storage.debugsettings.DebugSettingsStorage
import com.jalvolin.android.domain.tracking.TrackingEvent
import com.jalvolin.android.domain.tracking.TrackingManager
import com.jalvolin.android.quanenex.QuaneNexActivity
import com.jalvolin.android.signin.logindialog.LoginDialog
import com.jalvolin.audioplayer.client.JalvoLinAudioPlayer
import com.jalvolin.audioplayer.ui.AssetMetadata
import com.jalvolin.audioplayer.ui.AudioAsset
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.contributors.getAudioBookIsbn
import com.jalvolin.contributors.getAuthors
import com.jalvolin.contributors.getEBookIsbn
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.consumption.ConsumptionHandler
import com.jalvolin.domain.consumption.PrepareConsumptionResult
import com.jalvolin.domain.service.SynchBookmarkService
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Track
import com.jalvolin.user_bookmarks.prepareBookConsumption
import com.jalvolin.userbooks.db.Bookmark
import com.jalvolin.userbooks.repository.UserBooksRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.joda.time.DateTime
import timber.log.Timber

class AppBookConsumptionActionHandler(
  private val userBooksRepository: UserBooksRepository,
  private val audioPlayer: JalvoLinAudioPlayer,
  private val loginStorage: LoginStorage,
  private val consumptionHandler: ConsumptionHandler,
  private val debugSettingsStorage: DebugSettingsStorage,
  private val synchBookmarkService: SynchBookmarkService,
) : BookConsumptionActionHandler {

  internal suspend fun createAudioAsset(book: Book, isbn: String, path: String, isDownloaded: Boolean, tracks: List<Track>): AudioAsset {
    val bookLengthSeconds = book.audiobookLength
    return if (bookLengthSeconds == null) {
      // If the book has no length we cannot start the player, and this should never happen
      throw IllegalStateException("No audio book length for book id=[${book.id}]")
    } else {
      // If null was returned it means that there is no bookmark for the book, which means that the book has never been listened to
      val bookmark = userBooksRepository.getBookmark(book.id)

      // A network synch runs only when the debug setting is on and the ebook was the last format
      // used. A missing bookmark skips it.
      if (debugSettingsStorage.isSynchBookmarkEnabled() && bookmark?.latestFormat == Book.Edition.Format.Ebook) {
        // Fires synch bookmark fetch
        synchAudioBookmark(book)
      }

      // The bookmark might have been updated after synch bookmark
      val latestUserBook = userBooksRepository.getBookmark(book.id)
      val startingPosition = latestUserBook?.let {
        // A progress of 1.0 or more counts as finished. A missing progress counts as 0.0, so
        // playback resumes from the stored position.
        val hasBeenFinished = (it.progress ?: 0.0) >= 1.0
        if (hasBeenFinished) {
          // If it has been finished, then set the starting position to 0 as we do let the user listen again
          0L
        } else {
          // Bookmark is in seconds
          val bookmarkPositionSeconds = it.audioBookPosition ?: 0
          // AudioAsset uses milliseconds
          bookmarkPositionSeconds * 1000L
        }
      } ?: 0L

      AudioAsset(
        bookId = book.id,
        isbn = isbn,
        pathOrUriString = path,
        // Audio asset uses milliseconds
        durationInMs = bookLengthSeconds * 1000L,
        startingPosition = startingPosition,
        tracks = tracks.toAudioTracks(),
        metadata = AssetMetadata(
          title = book.title,
          author = book.getAuthors().firstOrNull()?.displayName ?: "",
          coverUrl = book.coverUrl,
        ),
        isDownloaded = isDownloaded,
      )
    }
  }

  override fun listenToBook(bookId: Int): Flow<ListenToBookState> = flow {
    emit(ListenToBookState.Preparing)

    // If asset matches the one we are trying to play then simply restart the audio player we let the player themselves be responsible of the asset state
    val currentAudioAsset = audioPlayer.getNowPlayingAsset().value
    // If the same book is already loaded, only resume it. Re-preparing would reset the position,
    // and no tracking event or AudioPlayerStarted is sent on this path.
    if (currentAudioAsset != null && currentAudioAsset.bookId == bookId) {
      audioPlayer.play()
      emit(ListenToBookState.PrepareSuccess)
      return@flow
    }

    // Ebook results are unexpected when asking for the audiobook format, so they surface as an
    // Error state.
    when (val prepareResult = consumptionHandler.prepareConsumeBook(bookId, Book.Edition.Format.AudioBook)) {
      is PrepareConsumptionResult.DownloadNeededForEbook,
      is PrepareConsumptionResult.DownloadedEbook,
      -> emit(ListenToBookState.Error(IllegalStateException("Invalid Prepare Result")))

      // If consumption is successful we can start the audio player
      is PrepareConsumptionResult.DownloadedAudioBook -> {
        // PrepareSuccess is emitted after the asset is built. A book without audiobookLength
        // makes createAudioAsset throw, which is emitted as an Error state.
        val audioAsset = try {
          createAudioAsset(prepareResult.book, prepareResult.isbn, prepareResult.filePath, true, prepareResult.tracks)
        } catch (e: IllegalStateException) {
          emit(ListenToBookState.Error(e))
          return@flow
        }
        emit(ListenToBookState.PrepareSuccess)
        prepareAndStartAudio(prepareResult.book, audioAsset)
        emit(ListenToBookState.AudioPlayerStarted)
      }

      // If consumption is successful we can start the audio player
      is PrepareConsumptionResult.StreamingAudioBook -> {
        val audioAsset = try {
          createAudioAsset(prepareResult.book, prepareResult.isbn, prepareResult.playbackUrl, false, prepareResult.tracks)
        } catch (e: IllegalStateException) {
          emit(ListenToBookState.Error(e))
          return@flow
        }
        emit(ListenToBookState.PrepareSuccess)
        prepareAndStartAudio(prepareResult.book, audioAsset)
        emit(ListenToBookState.AudioPlayerStarted)
      }

      // If we got an error
      is PrepareConsumptionResult.Error -> emit(ListenToBookState.Error(prepareResult.error))
    }
  }

  suspend fun prepareAndStartAudio(book: Book, audioAsset: AudioAsset) {
    prepareBookConsumption(userBooksRepository, book, Book.Edition.Format.AudioBook)

    // Tracking for listening to books
    val bookId = book.id
    val bookDownloaded = audioAsset.isDownloaded
    TrackingManager.sendBookProgressUserEvent(
      TrackingEvent()
        .setSource("app")
        .setCategory("listen_to_book")
        .setAction(
          if (bookDownloaded) {
            "offline"
          } else {
            "streaming"
          },
        ),
      bookId,
    )
    audioPlayer.prepare(audioAsset, audioAsset.startingPosition)
  }

  override fun readBook(activity: FragmentActivity, book: Book) {
    // Tracking for reading books
    TrackingManager.sendBookReadBeforeUserEvent(
      TrackingEvent()
        .setSource("app")
        .setCategory("read_book"),
      book.id,
    )

    // If the book chosen is eBook we want to stop the player.
    audioPlayer.stop()

    // The player has already been stopped even when the user only gets the login dialog.
    if (loginStorage.isLoggedIn()) {
      activity.startActivity(
        Intent(activity, QuaneNexActivity::class.java).apply {
          putExtra("BOOK_ID_KEY", book.id)
        },
      )
    } else {
      LoginDialog.show(activity)
    }
  }

  suspend fun synchAudioBookmark(book: Book) {
    // Any missing bookmark, ISBN or ebook position ends the synch silently without a request.
    val bookMark = userBooksRepository.getBookmark(book.id) ?: return
    val eBookIsbn = book.getEBookIsbn() ?: return
    val audioBookIsbn = book.getAudioBookIsbn() ?: return

    val ebookBookMarkFileOffset = bookMark.ebookPosition ?: return

    // Strips the "epubcfi(" wrapper and every ")" before sending. For example, "epubcfi(/6/4!/2)"
    // becomes "/6/4!/2".
    val ebookBookmarkCfi = ebookBookMarkFileOffset
      .replace("epubcfi(", "")
      .replace(")", "")
    when (val synchBookmarkResult = synchBookmarkService.fetchSynchAudioBookmark(ebookBookmarkCfi, eBookIsbn, audioBookIsbn)) {
      is FetchResult.Success -> {
        val synchBookmark = synchBookmarkResult.value
        // Marking audiobook as the latest format means the next createAudioAsset call will not
        // synch again, unless the ebook is read in between.
        val updatedBookMark = bookMark.copy(
          time = DateTime.now(),
          latestFormat = Book.Edition.Format.AudioBook,
          audioBookPosition = synchBookmark.bookmark,
        )
        Timber.d("synchAudioBookmark after bookmark update in synch: ${updatedBookMark.audioBookPosition}")
        userBooksRepository.addBookmark(updatedBookMark, book)
      }
      is FetchResult.Failure -> {
        // A failure is only logged. The stored bookmark stays unchanged, so playback uses the old
        // audio position.
        Timber.v(synchBookmarkResult.throwable)
      }
    }
  }
}
