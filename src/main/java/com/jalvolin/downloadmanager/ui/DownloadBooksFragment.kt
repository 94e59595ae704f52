/*
 * Shows the download screen and, once its view exists, watches the download table through the
 * activity-shared DownloadViewModel, only logging its row count.
 */
package com.jalvolin.downloadmanager.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import com.jalvolin.common.di.ComponentFetcher
import com.jalvolin.downloadmanager.databinding.FragmentDownloadBinding
import com.jalvolin.downloadmanager.di.DownloadComponent
import timber.log.Timber

class DownloadBooksFragment : Fragment() {
    private lateinit var binding: FragmentDownloadBinding

    /**
     * Shared by all fragments of the host activity; the lambda runs only when no instance exists
     * yet, and the cast throws unless the application implements ComponentFetcher.
     */
    private val viewModel: DownloadViewModel by activityViewModels {
        val component =
            (requireActivity().application as ComponentFetcher).fetchComponent(
                DownloadComponent::class.java
            )
        component.downloadViewModelFactory()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDownloadBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner so updates stop with the view; each table change logs the new
        // row count.
        viewModel.downloadDao.fetchAll().asLiveData().observe(viewLifecycleOwner) {
            Timber.d("Found downloaded files: ${it.size}")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
