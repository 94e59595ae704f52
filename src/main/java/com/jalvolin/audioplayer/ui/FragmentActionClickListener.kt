/*
 * Chooses the click action by fragment type: the history screen hides its list, shows the progress
 * bar and reloads history, while the full-screen player saves an undo position, goes to the
 * previous track and logs change_audio_track. Any other fragment does nothing.
 */
package com.jalvolin.audioplayer.ui

import android.view.View
import androidx.fragment.app.Fragment
import com.jalvolin.extensions.gone
import com.jalvolin.extensions.visible
import com.jalvolin.myhistory.MyHistoryFragment
import com.jalvolin.tracking.JalvoLinAnalyticsEvent

class FragmentActionClickListener(
    private val fragment: Fragment,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (fragment) {
            is MyHistoryFragment -> {
                // The !! on binding requires the fragment's view to exist when the click arrives.
                fragment.binding!!.myHistoryList.gone()
                fragment.binding!!.progressbar.visible()
                fragment.viewModel.loadHistory()
            }

            is FullScreenPlayerFragment -> {
                val viewModel = fragment.viewModel

                // Remember the current position so the track change can be undone
                if (viewModel.showUndoScrubMutable.value == false) {
                    // Skipped unless showUndoScrubMutable is exactly false, so a null or true
                    // value keeps the earlier saved position; no progress saves 0L.
                    viewModel.undoScrubPosition.set(viewModel.audioProgress.value?.position ?: 0L)
                }
                viewModel.showUndoScrub()
                viewModel.audioPlayer.previousTrack()

                val map = LinkedHashMap<String, Any>()
                map["context"] = "fullscreen_player_next_previous_button"
                map["schema_version"] = 1
                val event = JalvoLinAnalyticsEvent("change_audio_track", map)
                viewModel.tracker.trackEvent(event)
            }
        }
    }
}
