package com.jalvolin.android.offlinebanner

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import network2.NetworkStatusViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.category.DispatchLambda
import extensions.ObserveUtils
import app.ui.binding.PlainViewBinding

@AndroidEntryPoint
class OfflineBannerFragment : Fragment(0) {

    private val viewModel: NetworkStatusViewModel by viewModels<NetworkStatusViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = PlainViewBinding.bind(view)
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed even if the
        // fragment remains.
        ObserveUtils.observeLiveData(viewModel.networkState, viewLifecycleOwner,
            DispatchLambda(binding, 12))
    }

}
