/*
 * Shows a book's context menu as a Compose bottom sheet inside a dialog created by this fragment,
 * reading a ContextMenuConfig and a Book from the fragment arguments. On view creation it logs an
 * open event, then hosts ContextMenuScreen inside BottomSheetScreen with callbacks for dismissal,
 * snackbars and tracking. Every sheet dismissal goes through onDismiss, which finally calls
 * dismiss(). The back key reaches the sheet only through dismissSheet, which is set once the sheet
 * content composes.
 */
package com.jalvolin.contextmenu

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.jalvolin.android.R
import com.jalvolin.common.contextmenu.ContextMenuConfig
import com.jalvolin.common.view.StyledSnackbar
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.compose_ui.utils.BottomSheetDismissEvent
import com.jalvolin.compose_ui.utils.BottomSheetScreen
import com.jalvolin.contextmenu.compose.ContextMenuScreen
import com.jalvolin.domainmodels.Book
import com.jalvolin.extensions.announceAccessibility
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ContextMenuFragment : Hilt_ContextMenuFragment() {
    @Inject lateinit var tracker: Tracker

    private val viewModel by viewModels<ContextMenuViewModel>()

    /**
     * Stays null until the sheet content first composes, so a back press before then does nothing.
     */
    private var dismissSheet: (() -> Unit)? = null

    override fun getTheme(): Int = R.style.ContextMenuTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireActivity(), theme) {
            /**
             * Back presses go through the sheet's dismiss with fromUser = true, so they are
             * tracked like any other user dismissal.
             */
            override fun onBackPressed() {
                dismissSheet?.invoke()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The content is set in onViewCreated, and the cast there relies on this view being a
        // ComposeView.
        return ComposeView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both arguments are required; a missing one throws before any event is tracked.
        val contextMenuConfig =
            requireArguments().getParcelable<ContextMenuConfig>("arg_config")
                ?: throw IllegalStateException("Did not send ARG_CONFIG in ContextMenuFragment!")
        val book = requireArguments().getParcelable<Book>("arg_book")
            ?: throw IllegalStateException("Did not send ARG_BOOK in ContextMenuFragment!")
        // The linked map keeps insertion order, for example book_id, then list_tracking_id when
        // the config has one, then schema_version 2.
        val properties = linkedMapOf<String, Any>("book_id" to book.id)
        contextMenuConfig.listTrackingId?.let { properties["list_tracking_id"] = it }
        properties["schema_version"] = 2
        tracker.trackEvent(
            JalvoLinAnalyticsEvent(
                "open_book_context_menu",
                properties
            )
        )
        val composeView = view as ComposeView
        composeView.setContent {
            // Dark theme applies if the config forces it or the system is dark.
            AndroidTheme(darkTheme = contextMenuConfig.forceDarkTheme || isSystemInDarkTheme()) {
                // The sheet's own dismiss callback is captured into dismissSheet here so the
                // dialog's back handler can use it.
                BottomSheetScreen(
                    onDismiss = ::onDismiss
                ) { onDismiss ->
                    dismissSheet = { onDismiss(BottomSheetDismissEvent(fromUser = true)) }
                    ContextMenuScreen(
                        viewModel = viewModel,
                        book = book,
                        config = contextMenuConfig,
                        dismiss = onDismiss,
                        displaySnackbar = {
                            displaySnackbar(messageId = it)
                        },
                        handleTrackingEvent = {
                            handleTrackingEvent(it)
                        }
                    )
                }
            }
        }
    }

    private fun onDismiss(dismissEvent: BottomSheetDismissEvent) {
        // The event's own callback runs before tracking and before the fragment is dismissed.
        dismissEvent.onDismiss.invoke()
        // Only user dismissals are logged, with schema_version 1 rather than the open event's 2.
        if (dismissEvent.fromUser) {
            tracker.trackEvent(
                JalvoLinAnalyticsEvent(
                    "dismiss_book_context_menu",
                    linkedMapOf<String, Any>("schema_version" to 1)
                )
            )
        }
        dismiss()
    }

    private fun displaySnackbar(@StringRes messageId: Int) {
        // The snackbar is attached to the activity's content view, and the same message is then
        // announced for accessibility.
        val view = requireActivity().findViewById<View>(android.R.id.content)
        StyledSnackbar.makeDefault(view, messageId, Snackbar.LENGTH_LONG).show()
        view.announceAccessibility(messageId)
    }

    private fun handleTrackingEvent(trackingEvent: JalvoLinAnalyticsEvent) {
        // Events from the screen are forwarded to the tracker unchanged.
        tracker.trackEvent(trackingEvent)
    }
}
