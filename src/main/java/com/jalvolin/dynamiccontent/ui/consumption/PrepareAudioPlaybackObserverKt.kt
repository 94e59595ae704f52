package com.jalvolin.dynamiccontent.ui.consumption

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.jalvolin.common.consumption.ListenToBookNavigationCallback
import com.jalvolin.common.consumption.PrepareBookConsumptionViewModel
import com.jalvolin.common.consumption.PrepareConsumptionNavigationHandler
import com.jalvolin.dynamiccontent.ui.DynamicContentConfiguration
import kotlinx.coroutines.launch

/**
 * Returns the launched Job, which runs until the activity's lifecycleScope is cancelled. The
 * fragment result listener is bound to this activity as lifecycle owner, so it is removed when the
 * activity is destroyed.
 */
fun AppCompatActivity.PrepareAudioPlaybackObserver(
    prepareBookConsumptionViewModel: PrepareBookConsumptionViewModel,
    prepareConsumptionNavigationHandler: PrepareConsumptionNavigationHandler,
    config: DynamicContentConfiguration,
) = lifecycleScope.launch {
    // A fragment result cancels any pending playback preparation
    supportFragmentManager.setFragmentResultListener(
        synchRequestKey(),
        this@PrepareAudioPlaybackObserver,
    ) { _, _ ->
        prepareBookConsumptionViewModel.preparePlaybackJob?.cancel()
        // Clearing the reference keeps the view model from holding the cancelled job.
        prepareBookConsumptionViewModel.preparePlaybackJob = null
    }

    // Each emitted result is handed to the navigation handler in order. Collection suspends until
    // the activity is destroyed.
    prepareBookConsumptionViewModel.prepareAudioPlayback.collect {
        prepareConsumptionNavigationHandler.handleListenToBookResult(
            this@PrepareAudioPlaybackObserver,
            it,
            { callback ->
                when (callback) {
                    ListenToBookNavigationCallback.PlayerStarted -> {
                        // Unless configured, the activity stays open behind the player.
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
