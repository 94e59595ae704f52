/*
 * Shows how much storage the app's downloads take and how much free space remains, with a progress
 * bar and a spoken description. The binding exists only between onCreateView and onDestroyView.
 * onViewCreated reads the two label texts once, then passes each StorageInfo emitted by the view
 * model, together with those labels, to render.
 */
package com.jalvolin.downloadmanager.ui.downloadstorage

import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import app.download.viewmodel.StorageInfo
import com.jalvolin.android.R
import com.jalvolin.downloadmanager.databinding.FragmentDownloadStorageHeaderBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class StorageHeaderFragment : Hilt_StorageHeaderFragment() {

    val viewModel: StorageHeaderViewModel by viewModels()
    /**
     * Null outside the view lifecycle; every !! access assumes it runs while the view exists.
     */
    var binding: FragmentDownloadStorageHeaderBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_download_storage_header, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Texts from the layout, read once for the header's content description
        val titleText = binding!!.jalvolin.text.toString()
        val subtitleText = binding!!.free.text.toString()
        // Bound to viewLifecycleOwner, so no update reaches render after the view is destroyed.
        viewModel.storageState.observe(viewLifecycleOwner) { render(it, titleText, subtitleText) }
    }

    private fun render(storageInfo: StorageInfo, booksLabel: String, spaceLeftLabel: String) {
        val binding = binding!!
        val downloadedSize = Formatter.formatShortFileSize(context, storageInfo.appSpace)
        binding.jalvolinSize.text = downloadedSize
        // At 250 MB or less, a fixed text replaces the formatted free space
        val spaceLeft = if (storageInfo.freeSpace <= 250_000_000L) {
            getString(R.string.downloads_storage_low_space)
        } else {
            Formatter.formatShortFileSize(context, storageInfo.freeSpace)
        }
        binding.freeSize.text = spaceLeft
        // Only the secondary progress is set from appPercent.
        binding.storageProgress.secondaryProgress = storageInfo.appPercent
        // The content description is built from the same texts shown on screen.
        binding.downloadStorageHeaderRoot.contentDescription =
            listOf(booksLabel, downloadedSize, spaceLeftLabel, spaceLeft).joinToString(", ")
    }
}
