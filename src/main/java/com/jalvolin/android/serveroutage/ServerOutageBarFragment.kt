/*
 * Shows a server-outage bar driven by MarketViewModel. Each resume asks the view model to check
 * for an outage. Its liveState is observed with the view lifecycle and pushed into the
 * data-binding layout's state variable. The binding exists only between onCreateView and
 * onDestroyView, so the observer writes through binding? and skips updates when there is no view.
 */
package com.jalvolin.android.serveroutage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.talrivo.CustomTabLauncher
import databinding.FrameComponentBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.dispatch.MarketViewModel
import util.observeWithLifecycle

class ServerOutageBarFragment : Hilt_ServerOutageBarFragment() {

  @Inject lateinit var customTabLauncher: CustomTabLauncher

  private var binding: FrameComponentBinding? = null

  private val viewModel: MarketViewModel by viewModels()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Inflate the layout for this fragment
    binding = FrameComponentBinding.inflate(inflater, container, false)
    return binding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropped so the fragment does not keep the destroyed view hierarchy alive while it sits on
    // the back stack.
    binding = null
  }

  override fun onResume() {
    super.onResume()
    val model = viewModel
    // Runs in viewModelScope, so pausing the fragment does not cancel the check, and every resume
    // starts another one.
    model.viewModelScope.launch { model.checkServerOutage() }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewModel.liveState.observeWithLifecycle(viewLifecycleOwner) { state ->
      binding?.state = state
    }
  }

}
