/*
 * Receives each state from the player's playback flow, which PlaybackStateWatcherJob supplies, and
 * mirrors it to the widget's loading indicator and play button.
 */
package app.bookmarks4

import android.content.Intent
import app.widget.FeatureModule
import com.jalvolin.android.widget.ConsumptionWidgetProvider
import com.jalvolin.domainmodels.audioplayer.AudioPlaybackState
import com.jalvolin.domainmodels.audioplayer.isLoadingOrBuffering
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector: updates the widget's loading state and broadcasts play/pause changes
 * to the widget ("playstate_changed" with "IS_PLAYING" extra).
 */
class PlaybackStateCollector(
    private val widget: ConsumptionWidgetController,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // This is an unchecked cast, so any value that is not an AudioPlaybackState throws
        // ClassCastException.
        val playbackState = value as AudioPlaybackState

        val isLoading = playbackState.isLoadingOrBuffering()
        val ctx = widget.context

        // This is sent on every emission, so the loading flag set by ListenToBookAction clears as
        // soon as the state leaves loading or buffering.
        FeatureModule.sendLoadingState(ctx, isLoading)

        when (playbackState) {
            AudioPlaybackState.Playing -> {
                val intent = Intent(ctx, ConsumptionWidgetProvider::class.java).apply {
                    action = "playstate_changed"
                    putExtra("IS_PLAYING", true)
                }
                ctx.sendBroadcast(intent)
            }
            AudioPlaybackState.Paused -> {
                val intent = Intent(ctx, ConsumptionWidgetProvider::class.java).apply {
                    action = "playstate_changed"
                    putExtra("IS_PLAYING", false)
                }
                ctx.sendBroadcast(intent)
            }
            // These states update only the loading flag and send no play-state broadcast. The when
            // is exhaustive, so adding a new state to the enum forces this block to be updated.
            AudioPlaybackState.Idle,
            AudioPlaybackState.Unknown,
            AudioPlaybackState.Loading,
            AudioPlaybackState.Buffering -> Unit
        }
    }
}
