package com.jalvolin.downloadmanager.ui.downloadbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import bindings.DownloadBarBinding
import dagger.hilt.android.AndroidEntryPoint
import app.alertdialog.JalvoLinAlertDialogViewModel
import app.download3.DownloadBarCallback
import downloadprogress.DownloadBarHost
import app.download3.DownloadViewModel
import app.dialog.AnimatedProgressDrawable
import app.livedata.ConsumableEventObserver
import extensions.hide
import extensions.observeEvent
import javax.inject.Inject
import listeners.FragmentClickListener
import app.download.DownloadsNavigation

@AndroidEntryPoint
class DownloadBarFragment : Hilt_DownloadBarFragment() {

    var binding: DownloadBarBinding? = null

    @Inject
    lateinit var analytics: DownloadsNavigation

    val downloadBarViewModel: DownloadViewModel by activityViewModels()
    val sharedViewModel: JalvoLinAlertDialogViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DownloadBarBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so drop the binding here; any binding!! after this
        // point throws.
        binding = null
    }

    override fun onPause() {
        // Removed before super.onPause so this observer gets no consumable events while the
        // fragment is not resumed.
        downloadBarViewModel.onConsumableEvent.removeObservers(viewLifecycleOwner)
        super.onPause()
    }

    override fun onResume() {
        // Added again on every resume and removed on every pause, so only one observer of this
        // LiveData is attached at a time.
        downloadBarViewModel.onConsumableEvent.observe(
            viewLifecycleOwner,
            ConsumableEventObserver(DownloadBarCallback(this, 0))
        )
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.hide()
        view.background = AnimatedProgressDrawable(view.context)

        // Hosts implementing DownloadBarHost get no click handling and no arrow
        if (requireActivity() !is DownloadBarHost) {
            // The whole bar is clickable only when the activity cannot act as the host itself.
            binding!!.root.setOnClickListener(FragmentClickListener(this, 2))
        } else {
            binding!!.arrowRightImage.hide()
        }

        downloadBarViewModel.downloadBarState.observeEvent(viewLifecycleOwner, DownloadBarCallback(this, 1))
    }
}
