/*
 * Renders the push notification settings screen in Compose, backed by a view model scoped to the
 * host activity so its state outlives this fragment's view.
 */
package com.jalvolin.android.settings.pushnotification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import com.jalvolin.tracking.Tracker
import app.settings.ui.PushNotificationSettingsViewModel
import app.settings.ui.PushSettingsContent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PushNotificationSettingsFragment : Hilt_PushNotificationSettingsFragment() {
    @Inject
    lateinit var tracker: Tracker
    private val viewModel by activityViewModels<PushNotificationSettingsViewModel>()
    /**
     * Not run here; PushSettingsContent receives it, and each invocation launches a new
     * fetchPushSettings in the view model's scope, which outlives this view.
     */
    private val deferredAction: () -> Unit = {
        viewModel.viewModelScope.launch { viewModel.fetchPushSettings() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent { PushSettingsContent(viewModel, deferredAction) }
        }
    }
}
