package com.jalvolin.downloadmanager.ui.downloadstorage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import bindings.StorageHeaderBinding
import app.ui.compose.ComposeLambda
import dagger.hilt.android.AndroidEntryPoint
import extensions.observeEvent
import app.download.viewmodel.DownloadStatusViewModel

@AndroidEntryPoint
class StorageHeaderFragment : Hilt_StorageHeaderFragment() {

    /**
     * Scoped to the activity, so the status state is shared with other screens of that activity.
     */
    val viewModel: DownloadStatusViewModel by activityViewModels()
    var binding: StorageHeaderBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StorageHeaderBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared so the destroyed view hierarchy is not held while the fragment lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Texts from the layout, passed on so the callback can restore them
        val titleText = binding!!.emphasizedTitle.text.toString()
        val subtitleText = binding!!.subtitle.text.toString()
        // The observer is tied to the view lifecycle, so it stops before the binding is cleared in
        // onDestroyView.
        viewModel.downloadStatusState.observeEvent(
            viewLifecycleOwner,
            ComposeLambda(this, titleText, subtitleText, 5)
        )
    }
}
