/*
 * Shows a row of tabs above a pager of inspiration lists that the user cannot swipe, built from
 * the list of dynamic-content views that the view model loads. When the view is created, loading
 * starts. On success, each view gets one tab carrying its tracking id, and a pager adapter turns
 * each view's self link into a list page. On failure, an error layout appears whose retry runs the
 * load again. Selecting a tab moves the pager, stores the index in the view model and sends a
 * tracking event; after a configuration change, the stored index is reapplied once the pager next
 * lays out.
 */
package com.jalvolin.dynamiccontent.ui

import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.FetchFailure
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalvolin.android.R
import com.jalvolin.common.ui.TabFragment
import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentViewList
import com.jalvolin.dynamiccontent.databinding.DcFragmentInspirationTabsBinding
import com.jalvolin.extensions.gone
import com.jalvolin.extensions.toTranslatedErrorMessage
import com.jalvolin.extensions.visible
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class InspirationTabFragment : Hilt_InspirationTabFragment() {

    /**
     * Scoped to this fragment, so inspirationTabIndex outlives the view and survives configuration
     * changes.
     */
    val viewModel by viewModels<DynamicContentViewModel>()

    @Inject lateinit var tracker: Tracker

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views while it
     * has none.
     */
    private var _binding: DcFragmentInspirationTabsBinding? = null
    private lateinit var adapter: InspirationViewPagerAdapter

    /**
     * Stays false until the first resume, so that resume sends no tab event; later resumes resend
     * the current tab's event.
     */
    private var shouldTrackTabOnResume = false

    /**
     * Lets the host create this fragment and get its title and icon resources without an instance.
     */
    companion object : TabFragment {
        override fun newInstance(): Fragment {
            return InspirationTabFragment()
        }

        override fun getTitle(): Int = R.string.tab_name_inspiration

        override fun getIcon(): Int = R.drawable.tab_selector_inspiration
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Timber.d("onConfigurationChanged")
        // The pager starts at page 0, so only a nonzero stored index needs reapplying.
        if (viewModel.inspirationTabIndex > 0) {
            binding.inspirationViews.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // Removing itself first makes this run once; otherwise every later layout
                    // would snap the pager back to the stored page.
                    view.removeOnLayoutChangeListener(this)

                    val inspirationTabIndex: Int = viewModel.inspirationTabIndex
                    binding.inspirationViews.setCurrentItem(inspirationTabIndex)
                }
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DcFragmentInspirationTabsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        // After this line the binding getter throws, so nothing may touch binding until the next
        // onCreateView.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.Inspiration)
        if (shouldTrackTabOnResume) {
            // Tabs and pages are built from the same list in the same order, so the pager's
            // current item is also the index of the matching tab.
            val tab = binding.inspirationTabs.getTabAt(binding.inspirationViews.currentItem)
            trackInspirationTab(tab)
        } else {
            shouldTrackTabOnResume = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("onViewCreated")
        // Pages change only through tab selection, which keeps the pager, the stored index and
        // tracking in step.
        binding.inspirationViews.isUserInputEnabled = false
        loadInspirationViews()
    }

    fun loadInspirationViews() {
        binding.loader.visible()

        // Collection pauses below STARTED and is cancelled with the view lifecycle, so callbacks
        // never see a cleared binding.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.loadInspirationViews().collect { result ->
                when (result) {
                    is FetchFailure -> {
                        Timber.e(result.throwable, "Failed fetching inspiration views.")
                        binding.loader.gone()
                        binding.errorLayout.show(
                            toTranslatedErrorMessage(binding.errorLayout.context, result.throwable),
                        ) {
                            // Retry starts a fresh load and collection, and shows the loader
                            // again.
                            loadInspirationViews()
                        }
                    }

                    is FetchSuccess -> {
                        binding.loader.gone()

                        val inspirationViews = result.value
                        binding.inspirationTabs.visible()

                        // Keep every page cached instead of prefetching, so switching tabs doesn't rebuild them
                        (binding.inspirationViews.children.firstOrNull() as? RecyclerView)
                            ?.apply {
                                // ViewPager2's internal RecyclerView is reached as its first
                                // child; if that cast fails, this tuning is skipped without
                                // notice.
                                layoutManager?.isItemPrefetchEnabled = false
                                setItemViewCacheSize(inspirationViews.views.size)
                            }

                        // The listener is added before the tabs, so when TabLayout selects the
                        // first tab on adding it, that tab is already tracked and stored.
                        binding.inspirationTabs.addOnTabSelectedListener(
                            object : TabLayout.OnTabSelectedListener {
                                override fun onTabSelected(tab: TabLayout.Tab) {
                                    trackInspirationTab(tab)
                                    binding.inspirationViews.setCurrentItem(tab.position, false)
                                    // Read back in onConfigurationChanged to restore this page
                                    // after recreation.
                                    viewModel.inspirationTabIndex = tab.position
                                }

                                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                                override fun onTabReselected(tab: TabLayout.Tab) {}
                            },
                        )

                        inspirationViews.views.forEach { view ->
                            val tab = binding.inspirationTabs.newTab()
                            val title = view.title
                            tab.text = title
                            // The tag carries the tracking id that trackInspirationTab reads for
                            // the event.
                            tab.tag = view.trackingId
                            binding.inspirationTabs.addTab(tab)
                        }

                        // The adapter is attached after the tabs, from the same list, so tab i
                        // always opens page i.
                        adapter = InspirationViewPagerAdapter(this@InspirationTabFragment, inspirationViews.views)
                        binding.inspirationViews.adapter = adapter
                    }

                    else -> {}
                }
            }
        }
    }

    private fun trackInspirationTab(tab: TabLayout.Tab?) {
        if (tab == null) {
            return
        }
        // A null tab or null tag ends without an event, and the tag is cast to String, so any tag
        // set on these tabs must be a String.
        val trackingId = tab.tag as String?
            ?: return

        val parameters = mapOf(
            "tracking_id" to trackingId,
            "schema_version" to 1,
        )
        tracker.trackEvent(
            JalvoLinAnalyticsEvent(
                "view_inspiration_tab",
                parameters,
            ),
        )
    }

    /**
     * Builds one InspirationListFragment per view; the pages live under this fragment's lifecycle.
     */
    internal class InspirationViewPagerAdapter(
        fragment: InspirationTabFragment,
        private val views: List<DynamicContentViewList.DynamicContentView>,
    ) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = views.size

        override fun createFragment(position: Int): Fragment {
            // A view without a self link throws when its page is created, rather than showing an
            // empty page.
            val selfUrl = views[position].links?.self?.href
                ?: throw IllegalStateException("Invalid inspiration view: ${views[position]}")
            // Only position 0 is marked as the first inspiration; position 2, for example, gets
            // false.
            val isFirstInspiration = position == 0

            // The start URL and configuration reach the page as arguments under these keys.
            return InspirationListFragment().apply {
                arguments = bundleOf(
                    "dynamicContent.startUrl" to selfUrl,
                    "dynamicContent.DynamicContentConfiguration" to DynamicContentConfiguration(
                        isFirstInspiration,
                        false,
                        false,
                    ),
                )
            }
        }
    }

    /**
     * Throws a NullPointerException if it is read before onCreateView or after onDestroyView.
     */
    private val binding: DcFragmentInspirationTabsBinding
        get() = _binding!!
}
