package com.jalvolin.android.offlinebanner

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import app.ui.binding.PlainViewBinding
import com.jalvolin.common.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OfflineBannerFragment : Hilt_OfflineBannerFragment(R.layout.fragment_offline_banner) {

    private val viewModel: OfflineBannerViewModel by viewModels<OfflineBannerViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DataBindingUtil.bind<PlainViewBinding>(view)!!
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed even if the
        // fragment remains. Online hides the banner, offline shows it.
        viewModel.offlineState.observe(viewLifecycleOwner) { hidden ->
            binding.root.isVisible = !hidden
        }
    }

}
