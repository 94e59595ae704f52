package com.jalvolin.android.epub

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.AndroidViewModel
import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.api.model.BookConsumingFormat
import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.api.model.EditionFormat
import com.jalvolin.android.api.model.ProgressDTO
import com.jalvolin.android.domain.api.interactor.GetBookInteractor
import com.jalvolin.android.domain.book.BookSessionService
import com.jalvolin.android.domain.bookmarks.service.MyBookmarksService
import com.jalvolin.android.domain.download.service.DownloadService
import com.jalvolin.android.domain.progress.ProgressService
import com.jalvolin.epub.models.ManifestItem
import com.jalvolin.epub.models.Progress
import com.google.gson.Gson
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.disposables.CompositeDisposable
import org.joda.time.DateTime
import timber.log.Timber
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong

/**
 * A viewModel for the EPub reader that tracks reading progress and reports it to the API.
 * @param application our 'application' context used to fetch our application
 */
class EPubViewModel(application: Application) : AndroidViewModel(application) {

  // Initializing variables
  // ease of use helpers
  val gson: Gson
  val getBookInteractor: GetBookInteractor
  val bookSessionService: BookSessionService
  val bookmarksService: MyBookmarksService
  val downloadManager: EBookDownloadManager
  val downloadService: DownloadService
  val progressService: ProgressService

  //for manageging disposables that need to be cancelled
  val disposables: CompositeDisposable = CompositeDisposable()

  //blocked consumption
  val internalBlockedConsumptionRelay = PublishRelay.create<String>()

  //current percentage messages
  val internalBookPercentage = PublishRelay.create<Pair<Int, Double>>()


  val internalBookFinishedSignal = PublishRelay.create<BookProgressSignal>()

  //progress reporting handler
  val progressHandler = Handler(Looper.getMainLooper(), ProgressReportCallback())

  /**
   * Must be set before reportNewProgress or PrepareBookSessionStarter runs, otherwise reading it
   * throws UninitializedPropertyAccessException.
   */
  lateinit var sessionStartTime: DateTime

  /**
   * The application must be a JalvoLinApplication, or getApplication's cast fails while the view
   * model is being built.
   */
  init {
    //get the required objects from our app component via the di. For ease of use.
    val component = getApplication<JalvoLinApplication>().appComponent()

    gson = component.gson()
    getBookInteractor = component.getBookInteractor()
    bookSessionService = component.bookSessionService()
    bookmarksService = component.myBookmarksService()
    downloadManager = component.eBookDownloadManager()
    downloadService = component.downloadService()
    progressService = component.progressService()
    // history not currently used
    component.myHistoryService()
  }

  override fun onCleared() {
    // Dispose all tracked subscriptions
    disposables.clear()
  }

  //Figure out how far into the book the reader has gotten as a percentage of the whole book.
  fun bookPercentageFromPosition(
    chapterIndex: Int,
    chapterPercentage: Double,
    spineItems: List<ManifestItem>
  ): Double {

    //The position is weighted by file size: the sizes of all chapters (files in the spine) before the current one,
    //plus the read part of the current chapter, divided by the size of the whole book.

    val totalBookSize: Long = spineItems.map { it.fileSize }.sum()
    // Only chapters strictly before chapterIndex count here, since subList excludes its end index.
    val beforeChapterSize: Long = if (chapterIndex > 0) {
      spineItems.subList(0, chapterIndex)
        .map { it.fileSize }
        .sum()
    } else {
      0
    }
    // chapterIndex must be a valid spine index, otherwise this throws IndexOutOfBoundsException.
    val chapterSize = spineItems[chapterIndex].fileSize
    val currentIndexPercentage = (chapterSize * chapterPercentage).roundToLong()
    // Example: sizes 100, 200 and 300, index 1 at 0.5 gives (100 + 100) / 600 ≈ 0.333. If every
    // size is 0, the Double division gives NaN and does not throw.
    return (beforeChapterSize + currentIndexPercentage).toDouble() / totalBookSize
  }

  fun reportNewProgress(bookModel: BookModel, position: Progress, spineItems: List<ManifestItem>) {
    // A missing chapter progress counts as 0.0, which is the start of that chapter.
    val startProgress =
      bookPercentageFromPosition(
        position.docIndex, position.chapterStartProgress?.toDouble()
          ?: 0.0, spineItems
      )

    val endProgress =
      bookPercentageFromPosition(
        position.docIndex, position.chapterEndProgress?.toDouble()
          ?: 0.0, spineItems
      )

    val internalBookPosition =
      EBookPosition(
        position.docIndex,
        position.docProgress?.toDouble() ?: 0.0,
        position.chapterPath
      )

    val encodedBookmark = gson.toJson(internalBookPosition)

    Timber.d("Encoded bookmark: $encodedBookmark")

    val progress = ProgressDTO(
      bookModel.getIsbn(EditionFormat.EBOOK),
      bookModel.id,
      startProgress,
      endProgress,
      BookConsumingFormat.EbookDownload,
      DateTime.now(),
      sessionStartTime,
      encodedBookmark
    )

    // Listeners get the start of the visible range, not its end.
    internalBookPercentage.accept(Pair(bookModel.id, startProgress))

    //We consider books read when they are 95% done. So we broadcast to anyone who's listening.
    if (startProgress >= .95) {
      internalBookFinishedSignal.accept(
        BookProgressSignal.BookFinished(
          bookModel,
          startProgress
        )
      )
    } else {
      internalBookFinishedSignal.accept(
        BookProgressSignal.BookUnfinished(
          bookModel,
          startProgress
        )
      )
    }

    /*
     * Every time we create a new progress we (re)schedule a delayed progress update message
     * to be sent to our API, so only the latest progress within the delay gets posted.
     */

    val sendParams = Pair(bookModel, progress)
    // The message is obtained before removeMessages runs and is not queued yet, so the removal
    // drops only older pending reports. Sending first and then removing would drop this one too.
    val progressMessage = progressHandler.obtainMessage(101, sendParams)
    progressHandler.removeMessages(101)
    // Each new position restarts the 2 second wait, so steady page turns post nothing until
    // reading pauses.
    progressHandler.sendMessageDelayed(progressMessage, TimeUnit.SECONDS.toMillis(2))
  }

  /*
    This is the callback for the progressHandler. It posts the progress it gets pushed to the
    API and forwards a blocked consumption to internalBlockedConsumptionRelay.
   */
    inner class ProgressReportCallback : Handler.Callback {
      override fun handleMessage(msg: Message?): Boolean {
        // Only reportNewProgress queues messages with this what code, so the unchecked cast holds.
        // A null obj is ignored.
        val sendParams = msg?.obj as Pair<BookModel, ProgressDTO>?

        if (sendParams != null) {
          val (bookModel, progressDTO) = sendParams
          Timber.d("Post progress: $progressDTO")

          // Blocked consumption is not handled here. The owner name is only forwarded for
          // subscribers to act on.
          progressService.postProgress(
            bookModel,
            progressDTO,
            false,
            object : ProgressService.OnBlockListener {

              override fun onBlock(ownerName: String) {
                internalBlockedConsumptionRelay.accept(ownerName)
              }
            }
          )
        }
        // Returning true marks the message as handled, so the Handler's own handleMessage is never
        // called.
        return true
      }

    }
}
