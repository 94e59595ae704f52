/*
 * Shows a colored outage bar driven by ServiceOutageViewModel. onResume asks for an outage check
 * only when the user is logged out, and a sync that ends in Success or Error triggers another
 * check. Each outageInfo update sets the background color from the status, the message and an
 * optional link, then shows or hides the bar. Any other sync state hides the bar. The binding
 * exists only between onCreateView and onDestroyView, so hide() must be called only within that
 * window.
 */
package com.jalvolin.android.serviceoutage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.jalvolin.android.R
import com.jalvolin.android.databinding.FragmentServiceOutageBarBinding
import com.jalvolin.common.state.LoadState
import com.jalvolin.common.util.WebLinkHandler
import com.jalvolin.domainmodels.ServerOutageStatus.StatusType
import com.jalvolin.extensions.gone
import com.jalvolin.extensions.observeNonNull
import com.jalvolin.extensions.setVisible
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ServiceOutageBarFragment : Hilt_ServiceOutageBarFragment() {

    private var _binding: FragmentServiceOutageBarBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private val viewModel: ServiceOutageViewModel by viewModels()
    @Inject
    lateinit var webLinkHandler: WebLinkHandler

    fun hide() {
        binding.root.gone()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_server_outage_bar,
            container,
            false,
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no reference to the destroyed view hierarchy.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // When logged in, no check runs here, so checks come only from syncState reporting Success
        // or Error.
        if (!viewModel.loginStorage.isLoggedIn) {
            viewModel.checkServerOutage()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.outageInfo.observeNonNull(viewLifecycleOwner) { info ->
            val color = when (info.status) {
                StatusType.WARNING -> R.color.bb_yellow
                StatusType.FATAL -> R.color.bb_red_dark
                StatusType.RESTORED -> R.color.bb_green
                else -> R.color.primary
            }

            binding.root.setBackgroundColor(
                ContextCompat.getColor(requireContext(), color)
            )

            if (info.shouldShow) {
                binding.outageBarMessageTv.text = info.message
                // A click listener is set only when href is non-null; otherwise a listener from an
                // earlier update stays attached.
                info.href?.let { href ->
                    binding.root.setOnClickListener {
                        webLinkHandler.openWebBrowserTab(requireContext(), href)
                    }
                }
            } else {
                hide()
            }

            // Applied after both branches, so a bar hidden earlier reappears when a later update
            // has shouldShow true.
            binding.root.setVisible(info.shouldShow)
            // Dismissing only hides the view, so the next outageInfo or syncState update can show
            // it again.
            binding.outageBarDismissTv.setOnClickListener {
                hide()
            }
        }
        // Re-check for outages once a sync has finished, successfully or not
        viewModel.syncState.observeNonNull(viewLifecycleOwner) { loadState ->
            if (loadState is LoadState.Success || loadState is LoadState.Error) {
                viewModel.checkServerOutage()
            } else {
                // While a sync is in progress or in any other state, the bar stays hidden until a
                // check result arrives.
                hide()
            }
        }
    }
}
