/*
 * Shows the bottom sheet for a user who is not logged in, built as a Compose view with a login
 * button and a close button. Login is forwarded to the parent fragment through the Listener
 * interface, and close finishes the hosting activity. The parent fragment must implement Listener
 * before the login button is tapped.
 */
package com.jalvolin.android.brareto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource

import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.MediumButton
import com.jalvolin.compose_ui.utils.MediumButtonType

internal class BrareToPreviewBottomSheetDialog : BottomSheetDialog() {

    /**
     * The parent fragment must implement this; the login tap is delivered to it rather than
     * handled here.
     */
    interface Listener {
        fun onLoginButtonClicked()
    }

    /**
     * Set to true so the sheet does not stop in a collapsed state.
     */
    override val isSkipCollapsed = true

    override fun getOnCreateViewNoBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ViewGroup {
        // The view is built from the fragment's context, so this method must run while the
        // fragment is attached.
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            JalvoLinTheme() {
                PreviewFinishedButtons(
                    onLoginClicked = {
                        (parentFragment as? Listener).orThrow("Listener not implemented on parent fragment").onLoginButtonClicked()
                    },
                    onCloseClicked = {
                        activity?.finish()
                    },
                )
            }
        }
        return composeView
    }
}
