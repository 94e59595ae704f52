/*
 * Custom constraint layout that inflates the download button layout and can freeze its animated
 * download icon, swapping it for a static inactive icon. State and ErrorState describe the
 * button's download and error situations.
 */
package com.jalvolin.downloadmanager.ui.downloadbutton

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.jalvolin.downloadmanager.databinding.ViewDownloadsButtonBinding

class DownloadsButtonView : ConstraintLayout {
    private val binding = ViewDownloadsButtonBinding
        .inflate(LayoutInflater.from(context), this, true)

    sealed class State {
        object NoDownloads : State()
        object Downloading : State()
        data class Downloaded(val count: Int) : State()
    }

    enum class ErrorState {
        FatalError,
        NonFatalError,
        NoErrors
    }

    /**
     * Generates the one, two and three argument constructors that layout inflation and code need.
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    /**
     * Stops the downloading animation if it is visible, and shows the inactive icon instead
     */
    fun pauseAnimation() = with(binding) {
        // cancel the animation and keep its current progress
        if (downloadIcon.isVisible) {
            val progress = downloadIcon.progress
            downloadIcon.cancelAnimation()
            downloadIcon.progress = progress

            downloadIcon.enableOrDisableHardwareLayer()
            // The animated icon is left on its final frame and made invisible, keeping its layout
            // space, so the inactive icon replaces it without shifting the layout.
            downloadIcon.progress = 1f
            downloadIcon.isInvisible = true
            inactiveDownloadIcon.isVisible = true
        }
    }
}
