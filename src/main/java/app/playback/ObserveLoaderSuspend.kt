/*
 * Collects promptViewModel's sessionStore into an ActionCollector bound to this activity,
 * suspending for as long as collection runs.
 */
package app.playback

import app.collect.ActionCollector
import com.jalvolin.audioplayer.ui.fullscreen.FullScreenPlayerActivity

suspend fun FullScreenPlayerActivity.observeLoader() {
    promptViewModel.sessionStore.collect(ActionCollector(this, 22))
}
