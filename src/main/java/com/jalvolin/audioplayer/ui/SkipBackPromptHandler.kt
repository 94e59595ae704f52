/*
 * Opens the sleep-timer skip-back slider dialog as a child of the player fragment, passing the
 * received SkipBack in its arguments under the key "skipBack".
 */
package com.jalvolin.audioplayer.ui

import androidx.core.os.bundleOf
import com.jalvolin.audioplayer.sleeptimer.SkipBack
import com.jalvolin.audioplayer.sleeptimer.SleepTimerSkipBackSliderDialog
import com.jalvolin.extensions.showSingle
import timber.log.Timber

class SkipBackPromptHandler(
    private val fragment: FullScreenPlayerFragment
) : (SkipBack) -> Unit {

    override fun invoke(skipBack: SkipBack) {
        Timber.d("Show skipBack prompt :$skipBack")
        SleepTimerSkipBackSliderDialog().also { skipBackSlider ->
            skipBackSlider.arguments = bundleOf(
                "skipBack" to skipBack
            )
        }.showSingle(fragment.childFragmentManager, SLEEP_TIMER_SKIP_BACK_SLIDER_DIALOG)
    }

    companion object {
        /**
         * Tag under which showSingle places the dialog in the fragment's child fragment manager.
         */
        private const val SLEEP_TIMER_SKIP_BACK_SLIDER_DIALOG = "SkipBackSliderDialog"
    }
}
