package com.jalvolin.downloadmanager.ui.downloadbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.jalvolin.android.R
import com.jalvolin.common.live_data.EventObserver
import com.jalvolin.downloadmanager.DownloadsNavigation
import com.jalvolin.downloadmanager.databinding.FragmentDownloadBarBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class DownloadBarFragment : Hilt_DownloadBarFragment() {

    var binding: FragmentDownloadBarBinding? = null

    @Inject
    lateinit var downloadsNavigation: DownloadsNavigation

    val downloadBarViewModel: DownloadBarViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_download_bar, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so drop the binding here; any binding!! after this
        // point throws.
        binding = null
    }

    override fun onPause() {
        // Removed before super.onPause so this observer gets no license errors while the
        // fragment is not resumed.
        downloadBarViewModel.errorEvents.removeObservers(viewLifecycleOwner)
        super.onPause()
    }

    override fun onResume() {
        // Added again on every resume and removed on every pause, so only one observer of this
        // LiveData is attached at a time. An error from a screen without the bar arrives here, while
        // the activity resumes its fragments: its dialog is added once that is done.
        downloadBarViewModel.errorEvents.observe(
            viewLifecycleOwner,
            EventObserver { error -> requireView().post { activity?.let { downloadsNavigation.showDownloadLicenseError(it, error) } } }
        )
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.isVisible = false
        view.background = DownloadBarProgressDrawable(view.context)

        // Hosts implementing NonClickableDownloadBar get no click handling and no arrow
        if (requireActivity() !is NonClickableDownloadBar) {
            // The whole bar is clickable only when the activity cannot act as the host itself.
            binding!!.root.setOnClickListener { downloadsNavigation.showDownloads(requireActivity()) }
        } else {
            binding!!.arrowRightImage.isVisible = false
        }

        downloadBarViewModel.uiState.observe(viewLifecycleOwner) { state -> render(state) }
    }

    private fun render(state: DownloadBarState) {
        val binding = binding!!
        if (!state.isActive) {
            binding.root.isVisible = false
            return
        }
        val progress = binding.root.background as DownloadBarProgressDrawable
        // The animation restarts only when the target changes, so repeated equal states leave it
        // running.
        if (progress.fillPercentage != state.progressFraction) {
            progress.prevPercentage = progress.fillPercentage
            progress.fillPercentage = state.progressFraction
            progress.start()
        }
        // Without a title, a generic downloading label is shown.
        binding.title.text =
            if (state.bannerTitle != null) getString(R.string.download_bar_title_prefix, state.bannerTitle)
            else getString(R.string.downloads_downloading)
        // A zero queue count hides the text instead of showing zero.
        binding.stateHint.isVisible = state.totalCount > 0
        if (state.totalCount > 0) {
            binding.stateHint.text = getString(R.string.downloads_in_queue, state.totalCount)
        }
        binding.root.isVisible = true
    }
}
