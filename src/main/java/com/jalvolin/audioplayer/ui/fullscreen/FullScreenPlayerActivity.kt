/*
 * Shows the full-screen audio player. On a fresh launch carrying a Book, it seeds the title and
 * cover, collects prompts from promptViewModel, asks it to prepare playback, and passes the book
 * to the playback view models. When restored, or when opened from the notification, it closes
 * unless the media controller is already connected. Prompt outcomes come back through handle,
 * which retries preparation, carries on or finishes. Finish-book events from playerViewModel go
 * through promptBrareTo to brareTo. brareTo tracks the event, moves the book to history, stops
 * playback, opens the rating screen and closes this activity.
 */
package com.jalvolin.audioplayer.ui.fullscreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.main.BaseActivity
import com.jalvolin.android.rating.rate_and_review.RateAndReviewActivity
import com.jalvolin.common.ui.JalvoLinDialogType
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.action.BookAction
import compat.getParcelableCompat
import coroutines.launchInLifecycle
import dagger.hilt.android.AndroidEntryPoint
import dialogs.showDialog
import download.DownloadViewModel
import extensions.findActivity
import fullscreen.PlayerMetadata
import app.playback.PlayerViewModel
import host.PromptHost
import javax.inject.Inject
import mediacontroller.ConnectionState
import navigation.Navigation
import playback.PlaybackViewModel
import playbackcontrol.PlaybackControlViewModel
import preparation.PrepareAudioPlaybackPrompts
import preparation.PromptViewModel
import prompts.PromptButton
import prompts.PromptResult
import prompts.PromptResultHandler
import prompts.PromptType
import app.sleeptimer.SleepTimerViewModel
import sync.SyncViewModel
import timber.log.Timber
import tracking.Screen
import com.jalvolin.tracking.Tracker
import com.jalvolin.android.domain.tracking.TrackingEvent
import util.isAppInForeground

@AndroidEntryPoint
class FullScreenPlayerActivity : BaseActivity(), PromptHost, PromptResultHandler {

  @Inject
  @VisibleForTesting
  internal lateinit var prepareAudioPlaybackPrompts: PrepareAudioPlaybackPrompts

  @Inject
  lateinit var navigation: Navigation

  @Inject
  lateinit var tracker: Tracker

  /**
   * Each view model is scoped to this activity through viewModels().
   */
  internal val promptViewModel: PromptViewModel by viewModels()
  val playerViewModel: PlayerViewModel by viewModels()
  val playbackViewModel: PlaybackViewModel by viewModels()
  val playbackControlViewModel: PlaybackControlViewModel by viewModels()
  private val sleepTimerViewModel: SleepTimerViewModel by viewModels()
  private val downloadViewModel: DownloadViewModel by viewModels()
  internal val syncViewModel: SyncViewModel by viewModels()

  /**
   * Registered as a field initializer, because registerForActivityResult must be called before the
   * activity starts. Its result callback does nothing, and prompts reach it through
   * getActivityResultLauncher.
   */
  private val activityResultLauncher =
    registerForActivityResult(StartActivityForResult()) { }

  override fun getActivityResultLauncher(): ActivityResultLauncher<Intent> =
    activityResultLauncher

  /**
   * A null result, or one with a null type, finishes the screen. A PrepareAudioPlayback result
   * reruns preparation with the view model's stored arguments, and is skipped when no book was
   * stored.
   */
  override fun handle(result: PromptResult?) {
    when (result?.type) {
      PromptType.PrepareAudioPlayback -> {
        // Retry preparing with the arguments of the last request
        val viewModel = promptViewModel
        val book = viewModel.book
        if (book != null) {
          viewModel.preparePlayback(
            book,
            viewModel.startSampleListening,
            viewModel.autoAcceptSynch,
            viewModel.autoAcceptSynchShowErrors,
          )
        }
      }
      PromptType.ChangeSyncStatePrompt -> {
        // Any other button, including null, closes the player.
        when (result?.button) {
          PromptButton.POSITIVE_BUTTON,
          PromptButton.NEGATIVE_BUTTON -> {
            Timber.d("Synch was accepted or declined, player will continue preparing")
          }
          else -> finish()
        }
      }
      // These types leave the screen as it is.
      PromptType.PauseAudioPlayback,
      PromptType.DismissedByCancelButton,
      PromptType.DismissedByBackButton -> Unit
      null -> finish()
    }
  }

  override fun getContext(): Context = this

  /**
   * While audio plays, prompts may appear only if the app is in the foreground. When nothing
   * plays, they are always allowed.
   */
  override fun canShowPrompt(): Boolean {
      if (playerViewModel.playerState.isPlaying.value) {
          return isAppInForeground(this)
      }
      return true
  }

  override fun onCreate(savedInstanceState: Bundle?) {

    // Edge-to-edge is enabled before super.onCreate.
    enableEdgeToEdge()
    super.onCreate(savedInstanceState)

    val book = intent.extras?.getParcelableCompat("fullscreen-player-book-extras", Book::class.java)
    // Preparation runs only on a fresh creation. After rotation or restore, savedInstanceState is
    // non-null, so playback isn't prepared a second time.
    if (book != null && savedInstanceState == null) {
      Timber.d("FullScreenPlayerActivity will prepare: ${book.title} for playback")
      playerViewModel.playerMetadata.value = PlayerMetadata(book.title, book.coverUrl)

      // Each flag falls back to false when the extras or the key are missing.
      val startSampleListening = intent.extras?.getBoolean("fullscreen-player-sample-listening", false) ?: false
      val autoAcceptSynch = intent.extras?.getBoolean("fullscreen-player-auto-accept-synch", false) ?: false
      val autoAcceptSynchShowErrors = intent.extras?.getBoolean("fullscreen-player-auto-accept-synch-show-errors", false) ?: false

      // Each prompt emitted by promptViewModel is shown by prepareAudioPlaybackPrompts, with this
      // activity as the host.
      launchInLifecycle {
        promptViewModel.prompts.collect { prompt ->
          prepareAudioPlaybackPrompts.show(prompt, this@FullScreenPlayerActivity)
        }
      }

      promptViewModel.preparePlayback(book, startSampleListening, autoAcceptSynch, autoAcceptSynchShowErrors)

      playbackViewModel.setBook(book)

      playbackControlViewModel.setBook(book)

      // Removed after use so this intent no longer carries the book.
      intent.removeExtra("fullscreen-player-book-extras")
    } else if (savedInstanceState != null || intent.hasExtra("jalvolin_source_notification_player")) {
      val playerIsConnected =
        playerViewModel.mediaControllerManager.connection.state.value == ConnectionState.Connected
      Timber.d("savedInstanceState is not null, are we still connected: $playerIsConnected")
      if (!playerIsConnected) {
        // finish() doesn't return, so the rest of onCreate, including setContent, still runs.
        finish()
        Timber.w("AudioBookPlayerActivity was re-created but player is not connected, finish()")
      }
    }

    setContent {
      AppTheme {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()

        // The content is drawn on the theme's scrim colour across the whole window.
        Surface(
          modifier = Modifier.fillMaxSize(),
          color = MaterialTheme.colorScheme.scrim,
        ) {
          FullScreenPlayerContent(
            context = context,
            scope = scope,
          )
        }
      }
    }

    launchInLifecycle {
      // Every finish-book event goes through promptBrareTo, which may show a dialog first.
      playerViewModel.brareToEvents.collect { finishedBook ->
        promptBrareTo(this@FullScreenPlayerActivity, finishedBook)
      }
    }
  }

  override fun onPause() {
    super.onPause()
    // playbackControlViewModel is told the screen is hidden on every pause and visible on every
    // resume.
    playbackControlViewModel.setScreenVisible(false)
  }

  override fun onResume() {
    super.onResume()
    playbackControlViewModel.setScreenVisible(true)
    // The screen view is tracked on each resume, not only on the first.
    tracker.trackScreen(
      Screen.FullscreenAudioPlayer,
    )
  }

  /**
   * The steps run in this order: track finish_book with the book id, move the book to history,
   * stop playback, start the rating screen, then finish this activity.
   */
  internal fun brareTo(book: Book) {
    val properties = linkedMapOf<String, Any>(
      "book_id" to book.id,
      "context" to "fullscreen_audio_player",
    )
    properties["schema_version"] = 2
    tracker.track(TrackingEvent("finish_book", properties))

    playerViewModel.bookActionHandler.perform(BookAction.MoveToHistory, book)

    playerViewModel.stopPlaying()

    // findActivity resolves the hosting Activity from this context, and that activity starts the
    // rating screen.
    val context = findActivity()
    val rateIntent = Intent(context, RateAndReviewActivity::class.java)
    rateIntent.putExtra("extras.book.id", book.id)
    // The rating screen receives the book id and is told to include the narration rating.
    rateIntent.putExtra("extras.book.shouldShowNarrationRating", true)
    context.startActivity(rateIntent)

    findActivity().finish()
  }

  companion object {
    const val NO_FLAGS = 0

    @JvmStatic
    suspend fun promptBrareTo(
      activity: FullScreenPlayerActivity,
      book: Book,
    ) {
      // If the handler asks for a prompt, brareTo runs only from the dialog's confirm callback.
      // Otherwise it runs at once.
      val showPrompt =
        activity.playerViewModel.bookActionHandler.shouldPrompt(book, BookAction.MoveToHistory)
      // The dialog is shown on the activity resolved from the passed instance.
      if (showPrompt) {
        activity.findActivity().showDialog(
          JalvoLinDialogType.BrareToPrompt { activity.brareTo(book) }
        )
      } else {
        activity.brareTo(book)
      }
    }
  }
}
