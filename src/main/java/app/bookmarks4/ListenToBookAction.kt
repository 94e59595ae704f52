/*
 * Handles a widget tap by reading the current WidgetAction once and acting on it. For a BookItem,
 * it toggles play or pause when the player already holds that book. Otherwise it starts listening
 * through listenToBook and passes the results to WidgetStateCollector kind 0. NavigateToBook opens
 * the home activity with the book id, and OpenApp delegates to the controller. Each branch except
 * OpenApp sends a tracking event marked with the widget context.
 */
package app.bookmarks4

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.jalvolin.android.domain.tracking.TrackingEvent
import app.audio.DefaultAudioPlayer
import app.common.currentPlaybackState
import app.tracking.toListenAudioOutput
import app.tracking.toPlayAudioOutput
import app.util.listenToBook
import app.widget.FeatureModule
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.domainmodels.audioplayer.isPlayingOrBuffering
import kotlinx.coroutines.flow.first

class ListenToBookAction(
    private val widget: ConsumptionWidgetController,
    private val context: Context,
) {

    suspend fun run() {
        // first() takes only the current value and suspends until the store has emitted one.
        when (val dataPair = widget.dataFlow.first()) {
            is BookItem -> {
                val book = dataPair.book
                // This cast requires the controller's player to be a DefaultAudioPlayer.
                val audioPlayer = widget.player as DefaultAudioPlayer
                val playbackState = audioPlayer.currentItem.value
                val routeMonitor = widget.audioRouteMonitor
                val tracker = widget.analytics

                // A null current item means nothing is loaded, so this falls through to the listen
                // path, as does a different book.
                if (playbackState != null && playbackState.bookId == book.id) {
                    // Buffering counts as playing, so a tap during buffering pauses playback.
                    if (currentPlaybackState(widget.player).isPlayingOrBuffering()) {
                        audioPlayer.pause()
                        tracker.onAction(
                            TrackingEvent(
                                "pause",
                                linkedMapOf<String, Any>(
                                    "context" to "widget",
                                    "book_id" to book.id,
                                    "schema_version" to 1,
                                )
                            )
                        )
                    } else {
                        audioPlayer.play()
                        val bookId = book.id
                        // The speed is read after play() and reported together with the current
                        // audio route.
                        val speed = audioPlayer.playbackSpeed().speed
                        val output = toPlayAudioOutput(routeMonitor.currentRoute())
                        tracker.onAction(
                            TrackingEvent(
                                "play",
                                linkedMapOf<String, Any>(
                                    "context" to "widget",
                                    "book_id" to bookId,
                                    "playback_speed" to speed,
                                    "audio_output" to output.trackingValue,
                                    "schema_version" to 2,
                                )
                            )
                        )
                    }
                } else {
                    // The loading indicator is switched on before listening starts.
                    // WidgetStateCollector turns it off on a SynchError, and
                    // PlaybackStateCollector updates it with each playback state.
                    FeatureModule.sendLoadingState(widget.context, true)
                    timber.log.Timber.d("initiating listenToBook")
                    val bookId = book.id
                    val speed = audioPlayer.playbackSpeed().speed
                    val output = toListenAudioOutput(routeMonitor.currentRoute())
                    tracker.onAction(
                        TrackingEvent(
                            "listen_to_book",
                            linkedMapOf<String, Any>(
                                "book_id" to bookId,
                                "audio_output" to output.trackingValue,
                                "playback_speed" to speed,
                                "context" to "widget",
                                "schema_version" to 4,
                            )
                        )
                    )
                    // collect suspends run until the listenToBook flow completes, handing every
                    // result to the kind 0 collector.
                    listenToBook(widget.bookState, book, false, false, true, false)
                        .collect(WidgetStateCollector(0, widget))
                }
            }
            is NavigateToBook -> {
                val bookId = dataPair.book.id
                widget.analytics.onAction(
                    TrackingEvent(
                        "read_book",
                        linkedMapOf<String, Any>(
                            "book_id" to bookId,
                            "context" to "widget",
                            "schema_version" to 2,
                        )
                    )
                )
                val intent = Intent(context, HomeTabBarActivity::class.java)
                intent.putExtra("WidgetBookId", dataPair.book.id)
                // CLEAR_TOP closes any activities above an existing HomeTabBarActivity in its
                // task, so the book id reaches that instance.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
                // its extras on each tap. FLAG_IMMUTABLE prevents the receiver from changing it.
                val pending = PendingIntent.getActivity(
                    context, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                // From API 34, the sender must explicitly allow a background activity start
                // through ActivityOptions. Older versions send without options.
                if (Build.VERSION.SDK_INT >= 34) {
                    val opts = ActivityOptions.makeBasic()
                        .setPendingIntentBackgroundActivityStartMode(
                            ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED
                        )
                        .toBundle()
                    pending?.send(opts)
                } else {
                    pending?.send()
                }
            }
            // OpenApp is matched by equality, so it is a single object rather than a type.
            OpenApp -> {
                widget.openApp(context)
            }
        }
    }
}
