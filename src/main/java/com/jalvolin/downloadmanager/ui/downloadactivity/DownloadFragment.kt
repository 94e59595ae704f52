package com.jalvolin.downloadmanager.ui.downloadactivity

import alertdialog.AlertDialogViewModel
import app.analytics.BookListCallbacks
import app.analytics.BookListType
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import coroutines.launchInLifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import databinding.DownloadFragmentBinding
import downloads.DownloadAdapter
import app.download2.DownloadFragmentHandler
import app.download2.DownloadScreenContent
import app.download2.DownloadStateCollector
import app.download2.DownloadedBooksViewModel
import app.download2.SelectedBooks
import guide.GuidePagerAdapter
import javax.inject.Inject
import livedata.observeLiveData
import app.download.DownloadsNavigation
import pager.GuidePageTransformer

/**
 * Lists the downloaded books and shows the download guide pager.
 */

@AndroidEntryPoint
class DownloadFragment : Hilt_DownloadFragment() {

    val downloadViewModel by viewModels<DownloadedBooksViewModel>()
    private val userViewModel by activityViewModels<AlertDialogViewModel>()
    lateinit var downloadAdapter: DownloadAdapter
    lateinit var guidePagerAdapter: GuidePagerAdapter
    private var binding: DownloadFragmentBinding? = null
    private var downloadNavigator: DownloadsNavigation? = null

    @Inject
    lateinit var tracker: BookListCallbacks

    /**
     * Starts at -1 selected books with an empty list until a tab reports its count.
     */
    private val headerState = mutableStateOf(SelectedBooks(-1, listOf()))

    /**
     * Copies the state so only the count changes and Compose sees a new value.
     */
    fun updateSelectedTab(selectedBooksCount: Int) {
        headerState.value =
            headerState.value.copy(selectedBooksCount = selectedBooksCount)
    }

    private val titleState = mutableStateOf("")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DownloadFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Adapters are detached while the binding still exists, so the list and pager drop their
        // references before the view goes away.
        binding!!.downloadedBooks.adapter = null
        binding!!.guideRv.guidePager.adapter = null
        super.onDestroyView()
        // Cleared after super so no view reference outlives the view lifecycle.
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The Up arrow finishes the whole activity rather than popping a fragment back stack.
            android.R.id.home -> {
                requireActivity().finish()
                return true
            }
            else -> {
                // DO NOTHING
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, not only on first creation.
        tracker.onItemClick(BookListType.DownloadedBooks)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        launchInLifecycleScope(DownloadStateCollector(this, null))

        downloadAdapter = DownloadAdapter(
            downloadViewModel,
            DownloadFragmentHandler(this, 0)
        )
        binding!!.downloadedBooks.adapter = downloadAdapter
        // No item animator, so list updates redraw without change animations.
        binding!!.downloadedBooks.itemAnimator = null

        guidePagerAdapter = GuidePagerAdapter(this)
        binding!!.guideLayout.setContent {
            DownloadScreenContent(
                headerState = headerState,
                titleState = titleState,
                updateSelectedTab = ::updateSelectedTab,
            )
        }

        binding!!.guideRv.guidePager.setPageTransformer(GuidePageTransformer(19))
        binding!!.guideRv.guidePager.adapter = guidePagerAdapter
        // The tab indicator follows the pager, so it is attached after the pager adapter is set.
        binding!!.guideRv.tabLayout.setViewPager2(binding!!.guideRv.guidePager)

        downloadViewModel.loadStateLiveData.observe(
                viewLifecycleOwner,
                DownloadFragmentHandler(this, 1)
            )

        downloadViewModel.batchUpdater.liveData.observeLiveData(viewLifecycleOwner, DownloadFragmentHandler(this, 2))
        downloadViewModel.downloadedBooks.observeLiveData(viewLifecycleOwner, DownloadFragmentHandler(this, 3))


        // Without this, onOptionsItemSelected is not called for this fragment, so the home item
        // would not be handled here.
        setHasOptionsMenu(true)

        // Same content as guideLayout, sharing headerState and titleState so both stay in sync.
        binding!!.emptyStateScreen.setContent {
            DownloadScreenContent(
                headerState = headerState,
                titleState = titleState,
                updateSelectedTab = ::updateSelectedTab,
            )
        }
    }
}
