/*
 * Updates the speed button on each playback speed change. It shows the formatted speed label, sets
 * the button's content description, and ties the activated state and the label's fade to whether
 * the speed differs from 1.0f.
 */
package com.jalvolin.audioplayer.ui

import com.jalvolin.android.R
import com.jalvolin.android.home.HomeViewModel_HiltModules.KeyModule
import com.jalvolin.audioplayer.ui.dialog.PlaybackSpeedDialog
import com.jalvolin.extensions.safeSetContentDescription
import timber.log.Timber

class PlaybackSpeedHandler(
    private val fragment: FullScreenPlayerFragment
) : (Float) -> Unit {

    override fun invoke(speed: Float) {
        Timber.d("Playback speed changed: %s", speed)
        with(fragment.binding) {
            // The comparison is exact: 1.5f counts as overridden and 1.0f does not, and this one
            // flag drives both the activated state and the fade.
            val speedOverridden = speed != 1.0f
            val speedLabel = fragment.requireContext().getString(
                R.string.playback_speed_label,
                PlaybackSpeedDialog.speedFormatter.format(speed)
            )
            audioPlayerSpeedButton.isActivated = speedOverridden
            audioPlayerSpeedButtonText.text = speedLabel
            audioPlayerSpeedButton.safeSetContentDescription(
                fragment.getString(R.string.audioplayer_speed),
                speedLabel
            )

            KeyModule.fadeVisibleInvisible(audioPlayerSpeedButtonText, speedOverridden)
        }
    }
}
