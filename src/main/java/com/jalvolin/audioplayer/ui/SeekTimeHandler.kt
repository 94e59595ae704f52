/*
 * Turns the skip interval into a SeekTimeView stored on the binding and builds content
 * descriptions for the go-back and go-forward buttons from it.
 */
package com.jalvolin.audioplayer.ui

import com.jalvolin.android.R
import com.jalvolin.extensions.safeSetContentDescription

class SeekTimeHandler(
    private val fragment: FullScreenPlayerFragment
) : (Int) -> Unit {
    override fun invoke(seekTime: Int) {
        fragment.binding.run {
            this.seekTime = SeekTimeView.create(seekTime, root.context)
        }

        // The view is read back from the binding; both buttons get its value and long label, and
        // only the first string differs, so it[1] and it[2] are the same value and labelLong given
        // to the back button.
        fragment.binding.seekTime?.let { safeTime ->
            fragment.getString(R.string.accessibility_audioplayer_skip_back).also { goBack ->
                fragment.getString(R.string.accessibility_audioplayer_skip_forward).also { goForward ->
                    arrayOf(goBack, safeTime.value, safeTime.labelLong)
                        .also {
                            fragment.binding.audioPlayerGoBackButton.safeSetContentDescription(*it)
                        }
                        .also {
                            fragment.binding.audioPlayerGoForwardButton.safeSetContentDescription(
                                goForward,
                                it[1],
                                it[2]
                            )
                        }
                }
            }
        }
    }
}
