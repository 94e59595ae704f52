/*
 * Shows the inbox in Compose inside a data-bound base layout. The view model's state is collected
 * as Compose state and passed to InboxComposable, along with the view model as the action handler
 * and an injected CastBookController.
 */
package com.jalvolin.android.myinbox

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.databinding.DataBindingUtil
import app.main.BaseActivity
import app.ui.binding3.ComposeBaseBinding
import app.cast2.CastBookController
import com.jalvolin.android.R
import dagger.hilt.android.AndroidEntryPoint
import inbox.InboxComposable
import app.inbox.InboxViewModel
import javax.inject.Inject
import network.NetworkChangeMonitor

@AndroidEntryPoint
class MyInboxActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ComposeBaseBinding>(this, R.layout.compose_base)
        binding.compose.setContent {
            // No initial value is given, so state must be a StateFlow, and each emission
            // recomposes InboxComposable.
            val state by viewModel.state.collectAsState()
            InboxComposable(
                viewState = state,
                vmActions = viewModel,
                inboxNotifier = inboxNotifier
            )
        }
    }

    /**
     * Hilt injects this during super.onCreate, before setContent runs, so the composable never
     * reads it uninitialised.
     */
    @Inject
    lateinit var inboxNotifier: CastBookController

    private val viewModel by viewModels<InboxViewModel>()
    @Inject
    lateinit var connectivityMonitor: NetworkChangeMonitor
}
