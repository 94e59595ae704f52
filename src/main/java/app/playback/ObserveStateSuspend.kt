/*
 * Collects syncViewModel's state, handing each value to a FinishDialogCollector bound to this
 * activity.
 */
package app.playback

import com.jalvolin.audioplayer.ui.fullscreen.FullScreenPlayerActivity

suspend fun FullScreenPlayerActivity.observeState() {
    syncViewModel.state.collect(FinishDialogCollector(this))
}
