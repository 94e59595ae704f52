/*
 * Sends a view model's audio-playback preparation results to its navigation handler for as long as
 * a composable stays in the composition. The composable finds the hosting activity and starts the
 * activity extension's collector in the activity's lifecycleScope, and cancels it on disposal.
 * Each result goes to handleListenToBookResult. Its callback either finishes the activity once the
 * player starts, when the configuration asks for that, or passes the user's sync choice back to
 * the view model.
 */
package com.jalvolin.dynamiccontent.ui.consumption

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.lifecycleScope
import com.jalvolin.common.consumption.ListenToBookNavigationCallback
import com.jalvolin.common.consumption.PrepareBookConsumptionViewModel
import com.jalvolin.common.consumption.PrepareConsumptionNavigationHandler
import com.jalvolin.dynamiccontent.ui.DynamicContentConfiguration
import com.jalvolin.dynamiccontent.ui.vertical_sections.requireActivity
import kotlinx.coroutines.launch

/**
 * The dynamic-content screen's hook: while it is composed, each playback preparation state of the
 * view model goes to the view model's navigation handler on the hosting activity.
 */
@Composable
fun PrepareAudioPlaybackObserver(
    prepareBookConsumptionViewModel: PrepareBookConsumptionViewModel,
    config: DynamicContentConfiguration,
) {
    val activity = LocalContext.current.requireActivity()
    // Keyed on the view model, so passing a different instance disposes the old collector and
    // starts one for the new instance.
    DisposableEffect(prepareBookConsumptionViewModel) {
        val job = activity.PrepareAudioPlaybackObserver(
            prepareBookConsumptionViewModel,
            prepareBookConsumptionViewModel.prepareConsumptionNavigationHandler,
            config,
        )
        // lifecycleScope outlives this composable, so without this cancel, collectors would pile
        // up after recompositions with new keys or after leaving the screen, each still driving
        // navigation.
        onDispose { job.cancel() }
    }
}

/**
 * Returns the launched Job, which runs until the activity's lifecycleScope is cancelled.
 */
fun AppCompatActivity.PrepareAudioPlaybackObserver(
    prepareBookConsumptionViewModel: PrepareBookConsumptionViewModel,
    prepareConsumptionNavigationHandler: PrepareConsumptionNavigationHandler,
    config: DynamicContentConfiguration,
) = lifecycleScope.launch {
    prepareBookConsumptionViewModel.prepareAudioPlayback.collect {
        prepareConsumptionNavigationHandler.handleListenToBookResult(
            this@PrepareAudioPlaybackObserver,
            it,
            { callback ->
                when (callback) {
                    ListenToBookNavigationCallback.PlayerStarted -> {
                        // When the flag is false the activity stays open behind the started
                        // player.
                        if (config.finishActivityWhenConsumptionStarted) {
                            finish()
                        }
                    }

                    is ListenToBookNavigationCallback.SynchAccepted ->
                        prepareBookConsumptionViewModel.acceptSynch(
                            callback.synchSuccess,
                        )

                    is ListenToBookNavigationCallback.SynchDeclined ->
                        prepareBookConsumptionViewModel.declineSynch(
                            callback.book,
                        )
                }
            },
        )
    }
}
