/*
 * Shows a category list as Compose content inside a view-binding layout, in root or subcategory
 * mode set by the isRoot argument. The companion creates root instances for the tab bar; title and
 * start URL come from the arguments when present. onViewCreated sets up the toolbar for the mode,
 * then passes both view models and openCategory to DcVerticalCategoryListScreen. Orientation
 * changes are forwarded to the subcategory view model.
 */
package com.jalvolin.dynamiccontent.ui.categories

import com.jalvolin.common.ui.TabFragment
import com.jalvolin.android.R
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.AndroidEntryPoint
import com.jalvolin.domainmodels.Category
import com.jalvolin.dynamiccontent.databinding.DcCategoryVerticalListBinding
import com.jalvolin.dynamiccontent.ui.DynamicContentNavigation
import com.jalvolin.dynamiccontent.ui.DynamicContentViewModel
import com.jalvolin.dynamiccontent.ui.util.CategoryItemParcelable
import com.jalvolin.extensions.gone
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Fragment displaying a vertical list of categories,
 * used both for the root categories and for subcategories.
 */
@AndroidEntryPoint
class DcVerticalCategoryListFragment : Hilt_DcVerticalCategoryListFragment() {
    /**
     * Both view models are scoped to this fragment, so they survive its recreation on
     * configuration change and are cleared when it is finally removed.
     */
    private val categoryViewModel: DynamicContentViewModel by viewModels()
    private val subcategoryViewModel: CategoryListViewModel by viewModels()

    @Inject
    lateinit var dynamicContentNavigation: DynamicContentNavigation

    @Inject
    lateinit var tracker: Tracker

    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses in onViewCreated depend on
     * that window.
     */
    private var binding: DcCategoryVerticalListBinding? = null

    /**
     * Missing arguments or a missing flag mean subcategory mode.
     */
    private val isRoot: Boolean
        get() = arguments?.getBoolean(KEY_IS_ROOT) ?: false

    /**
     * Called only when the host activity handles configuration changes itself instead of being
     * recreated.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        // Runs in the view model's scope rather than the fragment's and passes the raw orientation
        // value, such as Configuration.ORIENTATION_LANDSCAPE.
        subcategoryViewModel.viewModelScope.launch {
            subcategoryViewModel.emitPageIndex(orientation)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        DcCategoryVerticalListBinding
            .inflate(inflater, container, false)
            .also {
                binding = it
            }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy isn't kept alive while the fragment
        // instance remains.
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // Logged on every resume, so coming back to this screen counts as a new screen view.
        if (isRoot) {
            tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.Categories)
        } else {
            tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.Subcategories)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.getString(KEY_TITLE)?.also { title ->
            binding!!.toolbarTitle.text = title
        }

        if (isRoot) {
            // The root list has no app bar, so any title set above is not visible.
            binding!!.appBar.gone()
        } else {
            binding!!.toolbar.apply {
                setNavigationIcon(
                    R.drawable.ic_round_arrow_back_ios_white_24,
                )
                // Back finishes the whole host activity rather than popping a fragment.
                setNavigationOnClickListener { requireActivity().finish() }
            }
        }

        binding!!.composeView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                DcVerticalCategoryListScreen(
                    isRoot = isRoot,
                    startUrl = arguments?.getString(KEY_START_URL),
                    categoryViewModel = categoryViewModel,
                    subcategoryViewModel = subcategoryViewModel,
                    onCategoryClicked = ::openCategory,
                )
            }
        }
    }

    /**
     * The open_category event goes out before the category's dynamic content opens. A category
     * without a dynamic-content link can't be opened.
     */
    private fun openCategory(category: Category) {
        val href = category.links.dynamicContent?.href
            ?: return
        // The event carries the category id and a fixed schema_version of 1.
        tracker.trackEvent(
            JalvoLinAnalyticsEvent(
                "open_category",
                mapOf("category_id" to category.id, "schema_version" to 1),
            ),
        )
        dynamicContentNavigation.showCategoryList(
            requireContext(),
            href,
            CategoryItemParcelable(category.id, category.title, category.links.self.href, category.imageUrl),
        )
    }

    /**
     * The companion is the categories tab's entry in HomeTabBarActivity's tab list.
     */
    companion object : TabFragment {
        /**
         * newInstance sets only KEY_IS_ROOT, so the tab instance has no title or start URL.
         */
        private const val KEY_IS_ROOT = "verticalCategoryListFragment.isRoot"
        private const val KEY_TITLE = "verticalCategoryListFragment.title"
        private const val KEY_START_URL = "verticalCategoryListFragment.startUrl"

        // The tab shows the root list, with no app bar.
        override fun newInstance(): Fragment =
            DcVerticalCategoryListFragment().apply { arguments = bundleOf(KEY_IS_ROOT to true) }

        /**
         * Resource ids for the tab's label and its icon selector.
         */
        override fun getTitle(): Int = R.string.tab_name_categories

        override fun getIcon(): Int = R.drawable.tab_selector_categories
    }
}
