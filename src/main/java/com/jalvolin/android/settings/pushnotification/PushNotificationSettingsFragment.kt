package com.jalvolin.android.settings.pushnotification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.analytics.BookListCallbacks
import app.settings.ui.PushNotificationSettingsViewModel
import app.settings.ui.PushSettingsContent
import app.ui.common3.createComposeView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PushNotificationSettingsFragment : Hilt_PushNotificationSettingsFragment() {
    @Inject
    lateinit var tracker: BookListCallbacks
    private val viewModel by activityViewModels<PushNotificationSettingsViewModel>()
    /**
     * Reads viewModel only when invoked, so building this lambda at construction does not resolve
     * the activity-scoped view model early.
     */
    private val deferredAction: () -> Unit = { viewModel.refresh() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The whole screen is Compose; it receives the shared view model and the refresh action.
        return createComposeView {
            PushSettingsContent(viewModel, deferredAction)
        }
    }
}
