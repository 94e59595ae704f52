/*
 * Shows a download status button that watches two streams from a view model shared across the
 * activity. The download-state stream sets the hint text and swaps between an animated icon, shown
 * while downloading, and a static icon shown otherwise. The error stream only picks which drawable
 * the static icon shows. Clicking anywhere on the root opens the downloads screen. All view access
 * goes through the binding, which exists only between onCreateView and onDestroyView.
 */
package com.jalvolin.downloadmanager.ui.downloadbutton

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.jalvolin.android.R
import com.jalvolin.common.di.ComponentFetcher
import com.jalvolin.downloadmanager.databinding.FragmentDownloadsButtonBinding
import com.jalvolin.downloadmanager.di.DownloadComponent
import com.jalvolin.downloadmanager.ui.downloadbutton.DownloadButtonViewModel.DownloadState.Downloaded
import com.jalvolin.downloadmanager.ui.downloadbutton.DownloadButtonViewModel.DownloadState.Downloading
import com.jalvolin.downloadmanager.ui.downloadbutton.DownloadButtonViewModel.DownloadState.NoDownloads
import com.jalvolin.extensions.gone
import com.jalvolin.extensions.observeNonNull
import com.jalvolin.extensions.setVectorDrawable
import com.jalvolin.extensions.visible

class DownloadsButtonFragment : Fragment() {
    /**
     * Scoped to the activity, so every fragment in that activity gets the same instance; the
     * application context must implement ComponentFetcher or the cast throws.
     */
    private val viewModel: DownloadButtonViewModel by activityViewModels {
        (requireContext().applicationContext as ComponentFetcher)
            .fetchComponent(DownloadComponent::class.java)
            .downloadButtonViewModelFactory()
    }
    private var _binding: FragmentDownloadsButtonBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentDownloadsButtonBinding.inflate(inflater, container, false)

        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment stops referencing the destroyed view hierarchy while
        // it is kept alive.
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so the
        // binding is never read after it is cleared.
        viewModel.downloadState.observeNonNull(
            viewLifecycleOwner,
        ) {
            when (it) {
                is Downloading -> {
                    with(binding) {
                        stateHint.setText(R.string.general_downloading)
                        // Only start the animation when it is not already showing
                        if (downloadIcon.visibility == View.INVISIBLE) {
                            downloadIcon.visible()
                            inactiveDownloadIcon.gone()
                            downloadIcon.playAnimation()
                        }
                    }
                }

                is Downloaded -> {
                    with(binding) {
                        // The count is passed twice, once to choose the plural form and once as
                        // the format argument; a count of 3 picks the plural form and fills in 3.
                        stateHint.text =
                            resources.getQuantityString(
                                com.jalvolin.android.R.plurals.download_number_of_files,
                                it.count,
                                it.count,
                            )
                        // Does nothing unless the animated icon is visible, so repeated Downloaded
                        // updates cause no extra work.
                        pauseAnimation()
                    }
                }

                is NoDownloads -> {
                    with(binding) {
                        stateHint.text = resources.getString(R.string.download_no_files)
                        pauseAnimation()
                    }
                }
            }
        }
        viewModel.downloadErrorState.observeNonNull(
            viewLifecycleOwner,
        ) {
            val error =
                when (it) {
                    DownloadButtonViewModel.ErrorState.NoConnectivity -> R.drawable.ic_warning_20
                    DownloadButtonViewModel.ErrorState.Error -> R.drawable.ic_alert_20
                    DownloadButtonViewModel.ErrorState.Ok -> R.drawable.ic_download_20_green
                }
            // This drawable is seen only while the static icon is shown, that is, outside the
            // Downloading state.
            binding.inactiveDownloadIcon.setVectorDrawable(error)
        }
        // The component is fetched again on each click rather than kept.
        binding.root.setOnClickListener {
            (requireContext().applicationContext as ComponentFetcher)
                .fetchComponent(DownloadComponent::class.java)
                .downloadNavigation
                .showDownloads(requireActivity())
        }
    }

    /**
     * Freezes the animation on its last frame and sets the icon to INVISIBLE, the exact value the
     * Downloading branch checks before replaying it. That check is what lets the next download
     * start the animation again.
     */
    fun pauseAnimation() {
        if (binding.downloadIcon.visibility != View.VISIBLE) return
        binding.downloadIcon.pauseAnimation()
        binding.downloadIcon.progress = 1f
        binding.downloadIcon.visibility = View.INVISIBLE
        binding.inactiveDownloadIcon.visible()
    }
}
