/*
 * Dialog shown when a listening cap is reached, driven by ValneRioViewModel. Its Compose content
 * shows a spinner until the user state arrives, then ErrorDialog. That offers opening the
 * subscription page through a magic link from the view model, and a refresh. Any event from the
 * view model closes the dialog. Dismissal is reported to the host activity through each listener
 * interface it implements, and a reader host is finished as well. Showing the dialog and tapping
 * the plan button are both tracked.
 */
package com.jalvolin.android.common.accountinfo.valnerio

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.date.DateFormats
import com.jalvolin.android.R
import com.jalvolin.common.ValneRioDialogListener
import com.jalvolin.android.quanenex.QuaneNexActivity
import com.jalvolin.common.util.WebLinkHandler
import com.jalvolin.compose_ui.components.MediumButton
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.compose_ui.utils.MediumButtonType
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import javax.inject.Inject
import kotlinx.coroutines.launch

class ListeningCapDialog : Hilt_ListeningCapDialog() {

    @Inject lateinit var tracker: Tracker

    @Inject lateinit var webLinkHandler: WebLinkHandler

    /**
     * Held as the Lazy delegate itself, so every use goes through .value; the view model is
     * created on first access.
     */
    val viewModel: Lazy<ValneRioViewModel> = viewModels()

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(1, R.style.Theme_JalvoLin_Dialog_TakeDown)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.run {
            setBackgroundDrawable(null)
            requestFeature(1)
        }
        return dialog
    }

    /**
     * An empty ComposeView; its content is set in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext())

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Read once, since activity is null once the fragment is detached; every check below sees
        // the same value.
        val activity = activity
        // The host hears about the dismissal through each interface it implements, so an activity
        // implementing both gets two callbacks.
        if (activity is DialogInterface.OnDismissListener) {
            activity.onDismiss(dialog)
        }
        (activity as? ValneRioDialogListener)?.onDismissValneRioDialog(this)
        // Over the reader, closing the dialog closes the reader too.
        (activity as? QuaneNexActivity)?.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as ComposeView).setContent {
            AndroidTheme {
                // Nothing to show until the state resolves, so the loading content is rendered.
                val state by viewModel.value.stateFlow.collectAsState(null)
                // Separate from the user state; while it is true the second button is disabled and
                // a spinner shows.
                val isLoading by viewModel.value.loading.collectAsState()
                val current = state
                if (current == null) {
                    ListeningCapLoadingIndicator()
                } else {
                    ErrorDialog(current, ::openSubscription, ::refresh, isLoading)
                }
            }
        }
        // The observer is suspended whenever the fragment is not resumed; any event dismisses.
        lifecycle.coroutineScope.launchWhenResumed {
            viewModel.value.events.collect { dismiss() }
        }
        // Tracked on each view creation, so a recreated view tracks the dialog again.
        tracker.trackEvent(
            JalvoLinAnalyticsEvent("dialog_shown", mapOf("label" to "listening_cap_dialog", "schema_version" to 2))
        )
    }

    /**
     * Tracked before the link is opened, even if opening fails later.
     */
    private fun openSubscription(url: String) {
        tracker.trackEvent(JalvoLinAnalyticsEvent("upgrade_subscription", mapOf("schema_version" to 1)))
        // magicLink is called inside the coroutine, and requireContext throws if the fragment has
        // detached by the time it runs.
        lifecycleScope.launch {
            webLinkHandler.openWebBrowserTab(requireContext(), viewModel.value.magicLink(url))
        }
    }

    private fun refresh() {
        val viewModel = viewModel.value
        // Launched in the view model's scope, not the fragment's, so the refresh keeps running if
        // the dialog is dismissed meanwhile.
        viewModel.viewModelScope.launch { viewModel.refresh() }
    }
}

/**
 * The listening-cap message, the paid-until date of a paid period, and, for a primary profile
 * with a subscription link, the buttons to change plan and to check again.
 */
@Composable
private fun ErrorDialog(
    state: ValneRioUserState,
    onOpenSubscription: (String) -> Unit,
    onRefresh: () -> Unit,
    isLoading: Boolean,
) {
    // Only these three states carry a subscription link; every other state gets neither button.
    val subscriptionUrl = when (state) {
        is CanceledPrimaryUser -> state.subscriptionUrl
        is PaidPrimaryUser -> state.subscriptionUrl
        is GeneralCapUser -> state.subscriptionUrl
        else -> null
    }
    // Paid dates come from paid primary and secondary users, so a paid secondary user sees the
    // date but no buttons.
    val paidUntilDate = when (state) {
        is PaidPrimaryUser -> state.paidUntilDate
        is PaidSecondaryUser -> state.paidUntilDate
        else -> null
    }
    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = stringResource(R.string.alert_valnerio_reached_message), textAlign = TextAlign.Center)
        // Formatted with DATE_FORMATTER into the paid_until string.
        paidUntilDate?.let {
            Text(
                text = stringResource(R.string.paid_until, it.toString(DateFormats.DATE_FORMATTER)),
                fontWeight = FontWeight.Bold,
            )
        }
        subscriptionUrl?.let { url ->
            MediumButton(
                titleResource = R.string.change_plan_description,
                type = MediumButtonType.Filled,
                onClick = { onOpenSubscription(url) },
            )
            // Disabled while the user is synced again.
            MediumButton(
                titleResource = R.string.generic_close,
                type = MediumButtonType.Bordered,
                isEnabled = !isLoading,
                onClick = onRefresh,
            )
            // The spinner appears under the buttons only while loading, and only when the buttons
            // are shown.
            if (isLoading) CircularProgressIndicator()
        }
    }
}
