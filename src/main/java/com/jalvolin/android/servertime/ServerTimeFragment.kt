/*
 * On first creation only, starts a server-time check in the view model and shows each message from
 * its stateFlow as a long toast, observed with the fragment's lifecycle.
 */
package com.jalvolin.android.servertime

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import util.observeWithLifecycle

class ServerTimeFragment : Hilt_ServerTimeFragment() {

  private val viewModel: ServerTimeViewModel by viewModels()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Only check on first creation, not when restored from saved state.
    if (savedInstanceState != null) return
    // Registered only on this first-creation path, so a fragment restored from saved state shows
    // no toasts.
    viewModel.stateFlow.observeWithLifecycle(this) { message ->
      Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }
    val model = viewModel
    model.viewModelScope.launch { model.checkServerTime() }
  }

}
