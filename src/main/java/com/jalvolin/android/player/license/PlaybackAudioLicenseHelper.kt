/*
 * Gets an audiobook ready to play and opens the player screen, with three possible outcomes: the
 * book is already playing, it is ready from a downloaded file or a streaming license, or
 * preparation failed. The class only gathers dependencies from the application component and the
 * audio player. The companion's preparePlayback builds a Single of PrepareAudioBookResult on the
 * io scheduler, shows a cancelable loading dialog meanwhile, and acts on the result on the main
 * thread. Failures in the lookup chain become PrepareAudioBookError values instead of stream
 * errors, so one when block handles every outcome.
 */
package com.jalvolin.android.player.license

import android.app.Activity
import android.app.Application
import android.content.Intent

import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.R
import com.jalvolin.android.api.DatabaseClient
import com.jalvolin.android.api.model.BookConsumingFormat
import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.api.model.EditionFormat
import com.jalvolin.android.common.download.DownloadManagerFacade
import com.jalvolin.android.common.event.NetworkMonitor
import com.jalvolin.android.domain.api.interactor.GetBookInteractor
import com.jalvolin.android.domain.api.storage.tracks.TracksStorage
import com.jalvolin.android.domain.book.BookSessionService
import com.jalvolin.android.domain.bookmarks.model.BookmarkRequest
import com.jalvolin.android.domain.bookmarks.service.MyBookmarksService
import com.jalvolin.android.settings.LoadingDialog
import com.jalvolin.audioplayer.client.AudioPlayer
import com.jalvolin.audioplayer.ui.AudioAsset
import com.jalvolin.audioplayer.ui.AudioBookPlayerActivity

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.joda.time.DateTime

import timber.log.Timber

/**
 * Get ready for playback, that is, acquire a license to play audio and give the player an url to
 * play from. If this book already is playing in the player, go directly to AudioBookPlayerActivity.
 */
class PlaybackAudioLicenseHelper(application: Application) {

  /**
   * The application must be a JalvoLinApplication, or this cast throws ClassCastException.
   */
  val getBookInteractor: GetBookInteractor =
      (application as JalvoLinApplication).appComponent().getBookInteractor()
  /**
   * These fields are fetched once per helper, and preparePlayback builds a new helper on every
   * call.
   */
  val bookSessionService: BookSessionService =
      (application as JalvoLinApplication).appComponent().bookSessionService()
  val bookmarksService: MyBookmarksService =
      (application as JalvoLinApplication).appComponent().myBookmarksService()
  val downloadManager: DownloadManagerFacade =
      (application as JalvoLinApplication).appComponent().downloadManager()
  val trackStorage: TracksStorage =
      (application as JalvoLinApplication).appComponent().trackStorage()
  val audioPlayer: AudioPlayer = JalvoLinApplication.getAudioPlayer(application)

  companion object {
    // Call from the main thread, because it shows a dialog directly. It returns at once, and
    // outcomes are delivered later through the player screen or appLicenseErrorHandler.
    @Suppress("LongMethod")
    fun preparePlayback(
      activity: Activity,
      bookModel: BookModel
    ) {
      val appLicenseErrorHandler = AppLicenseErrorHandler(activity)
      // Proceeds when online, or when offline but still within the allowed window. Being offline
      // and past the limit goes straight to the else branch.
      if (NetworkMonitor.hasNetworkConnection(activity) ||
          !NetworkMonitor.hasBeenOfflineTooLong(activity)) {

        // Cancelable so the user can back out; the cancel listener attached after subscribe
        // disposes the running subscription.
        val progressDialog = LoadingDialog(activity).apply {
          setCancelable(true)
          show(activity.getString(R.string.general_loading))
        }

        val helper = PlaybackAudioLicenseHelper(activity.application)

        // A null value means nothing is loaded, which takes the full preparation path.
        val nowPlayingAudioAsset = (helper.audioPlayer.nowPlayingAsset.value as AudioAsset?)
        val preparePlaybackDisposable =
            if (nowPlayingAudioAsset != null && nowPlayingAudioAsset.bookId == bookModel.id) {
              // Skips the download and license lookups, so the player keeps its current asset and
              // position.
              Single.just<PrepareAudioBookResult>(PrepareAudioBookAlreadyPlaying(nowPlayingAudioAsset))
            } else {
              // Only the first emission is used because of firstOrError below. A source that
              // completes empty fails after onErrorReturn, so it reaches the error consumer
              // instead of becoming a PrepareAudioBookError.
              helper.getBookInteractor.getFullBookModelObservable(bookModel.id)
                  .flatMap<PrepareAudioBookResult> { bookModelFromCloud ->
                    val audioBookIsbn = bookModelFromCloud.getIsbn(EditionFormat.AUDIO_BOOK)
                    // A downloaded copy takes priority over streaming: the local file and stored
                    // tracks build an asset flagged as downloaded (true).
                    if (helper.downloadManager
                            .isBookDownloaded(audioBookIsbn, EditionFormat.AUDIO_BOOK)) {
                      val downloadedAudioBookUri = helper.downloadManager
                          .getBookFileFromIsbn(audioBookIsbn, EditionFormat.AUDIO_BOOK).toString()
                      val audioTracks = DatabaseClient.toAudioTracks(helper.trackStorage.getTracks(audioBookIsbn))
                      Observable.just(
                          PrepareAudioBookReadyForPlayback(
                              bookModelFromCloud,
                              DatabaseClient.createAudioAsset(
                                  bookModelFromCloud, downloadedAudioBookUri, audioTracks, true)))
                    } else {
                      // Otherwise a license is requested for the audio ISBN, and its streaming URI
                      // and tracks build an asset flagged false.
                      helper.bookSessionService.observeBookLicense(audioBookIsbn)
                          .toObservable()
                          .map { bookLicense ->
                            val streamingUri = bookLicense.accessUri.streamingUri.toString()
                            val audioTracks = DatabaseClient.toAudioTracks(bookLicense.tracks)
                            PrepareAudioBookReadyForPlayback(
                                bookModelFromCloud,
                                DatabaseClient.createAudioAsset(
                                    bookModelFromCloud, streamingUri, audioTracks, false))
                          }
                    }
                  }
                  .onErrorReturn { error -> PrepareAudioBookError("Failed to prepare book!", error) }
                  .firstOrError()
                  .doAfterSuccess { prepareAudioBookResult ->
                    when (prepareAudioBookResult) {
                      is PrepareAudioBookReadyForPlayback -> {
                        // Shadows the parameter with the freshly fetched model, so the bookmark
                        // checks use cloud data.
                        val bookModel = prepareAudioBookResult.bookModel
                        val audioAssetIsDownloaded = prepareAudioBookResult.audioAsset.isDownloaded

                        // Runs only for ready-to-play results; the already-playing and error cases
                        // add no bookmark.
                        val addBookmarkSource =
                            if (bookModel.isCurrentlyListening()) {

                              // A book already being listened to counts as bookmarked, so nothing
                              // is added.
                              Completable.complete()
                            } else {
                              // Any error from the remote lookup, not just a missing bookmark,
                              // leads to creating a new bookmark.
                              helper.bookmarksService
                                  .getRemoteBookmark(bookModel.id)
                                  .ignoreElement()
                                  .onErrorResumeNext {
                                    Timber.d("No remote or local bookmark found, adding one")
                                    // The format follows the asset: a downloaded asset gives
                                    // AudioBookDownload, and otherwise AudioBookStreaming.
                                    val consumingFormat =
                                      if (audioAssetIsDownloaded) {
                                        BookConsumingFormat.AudioBookDownload
                                      } else {
                                        BookConsumingFormat.AudioBookStreaming
                                      }
                                    helper.bookmarksService.addNewBookmark(
                                        BookmarkRequest(
                                            bookModel.id,
                                            DateTime.now(),
                                            consumingFormat))
                                  }
                            }
                        // Subscribed separately with errors swallowed, so a bookmark failure never
                        // alters the result delivered to the UI.
                        addBookmarkSource
                            .subscribeOn(Schedulers.io())
                            .onErrorComplete()
                            .subscribe()
                      }
                      else -> {}
                    }
                  }
            }

        // Lookups run on io and results are handled on the main thread, which the dialog and
        // startActivity require.
        preparePlaybackDisposable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { prepareAudioBookResult ->
                  progressDialog.dismiss()

                  when (prepareAudioBookResult) {
                    is PrepareAudioBookAlreadyPlaying -> {
                      Timber.d("Book was already playing - launching AudioBookPlayerActivity")

                      val audioPlayer = JalvoLinApplication.getAudioPlayer(activity)

                      activity.startActivity(Intent(activity, AudioBookPlayerActivity::class.java))
                      // Resumes the asset already loaded, without preparing it again.
                      audioPlayer.play()
                    }
                    is PrepareAudioBookReadyForPlayback -> {
                      Timber.d("Starting playback for bookId: ${prepareAudioBookResult.audioAsset.bookId}")
                      JalvoLinApplication.getAudioPlayer(activity).apply {
                        val audioAsset = prepareAudioBookResult.audioAsset
                        // Loads the asset at its saved starting position before the player screen
                        // opens.
                        prepare(audioAsset, audioAsset.startingPosition)
                      }

                      activity.startActivity(Intent(activity, AudioBookPlayerActivity::class.java))
                    }
                    is PrepareAudioBookError -> {
                      Timber.e(
                          prepareAudioBookResult.error, "Failed to prepare book for playback")
                      // Hands the original cause to the same error handler used for the offline
                      // case.
                      appLicenseErrorHandler.handleError(prepareAudioBookResult.error)
                    }
                  }
                },
                { error ->
                  Timber.e(error, "Should never happen since we always get a PrepareAudioBookResult")
                })
            .also { disposable -> progressDialog.setOnCancelListener { disposable.dispose() } }
      } else {
        // Reached only when offline past the limit; no dialog is shown and no helper is created.
        appLicenseErrorHandler.handleError(OfflineTooLongException())
      }
    }
  }
}
