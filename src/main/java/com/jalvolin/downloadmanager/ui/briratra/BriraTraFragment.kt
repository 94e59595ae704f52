package com.jalvolin.downloadmanager.ui.briratra

import alertdialog.AlertDialogViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import coroutines.launchInLifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import databinding.DownloadActionHeaderBinding
import app.briratra.BriraTraViewModel
import app.briratra.DownloadHeaderComposable
import app.briratra.DownloadInfoUpdater
import app.briratra.DownloadObserveLambda
import livedata.observeLiveData

@AndroidEntryPoint
class BriraTraFragment : Hilt_BriraTraFragment() {

    val downloadActionViewModel by viewModels<BriraTraViewModel>()
    val userViewModel by activityViewModels<AlertDialogViewModel>()
    var binding: DownloadActionHeaderBinding? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching, since the fragment manager adds the returned root to the
        // container itself.
        binding = DownloadActionHeaderBinding.inflate(
                inflater,
                container,
                false
        )
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed rather
        // than the fragment.
        downloadActionViewModel.state.observeLiveData(viewLifecycleOwner, DownloadInfoUpdater(this, 1))
        launchInLifecycleScope(DownloadObserveLambda(this, null))
        downloadActionViewModel.warning.observeLiveData(viewLifecycleOwner, DownloadInfoUpdater(this, 0))

        // binding is set in onCreateView, which always runs before this method.
        binding!!.composeView.setContent {
            DownloadHeaderComposable(downloadActionViewModel = downloadActionViewModel, userViewModel)
        }
    }
}
