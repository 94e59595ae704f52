/*
 * Shows the category list, either as the root screen or as a subcategory level chosen by
 * arguments. The view binding lives only between onCreateView and onDestroyView. onViewCreated
 * uses the arguments to set up the toolbar and installs a Compose banner. On each resume, onResume
 * logs the screen, may open the global book filters once per e-mail, and reloads filter data.
 * CategoryViewModel reloads through refresh, which a parent can call through Refreshable.
 */
package com.jalvolin.dynamiccontent.ui.categories

import app.analytics.AnalyticsTracker
import analytics.ScreenName
import android.os.Bundle
import android.support.v4.media.session.e_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.mediarouter.app.t_2
import bindings.CategoryListBinding
import com.jalvolin.dynamiccontent.R
import common.Refreshable
import app.category.CategoryViewModel
import content.ViewModelFactory
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import screens.BookFilterViewModel

/**
 * Lists the categories.
 */
class VerticalCategoryListFragment : Hilt_VerticalCategoryListFragment(), Refreshable {

    /**
     * Non-null only while the view exists; the later !! uses rely on being called inside that
     * window.
     */
    private var binding: CategoryListBinding? = null

    private val categoryViewModel by viewModels<CategoryViewModel>()
    private val bookFilterViewModel by viewModels<BookFilterViewModel>()

    override fun refresh() {
        // Runs load in the view model's own scope, so the work is not cancelled when this
        // fragment's view goes away.
        categoryViewModel.viewModelScope.launch { categoryViewModel.load() }
    }

    @Inject lateinit var viewModelFactory: ViewModelFactory
    @Inject lateinit var tracker: AnalyticsTracker

    /**
     * A missing argument or missing key counts as a subcategory screen.
     */
    private val isRoot: Boolean
        get() = arguments?.getBoolean("verticalCategoryListFragment.isRoot") ?: false

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = CategoryListBinding.inflate(inflater, container, false)
        // Non-null here because it was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to views that have been destroyed.
        binding = null
    }

    /**
     * Runs on every resume, so the screen is tracked each time it comes back into view, not only
     * once.
     */
    override fun onResume() {
        super.onResume()
        if (isRoot) {
            tracker.trackScreen(ScreenName.Categories)
        } else {
            tracker.trackScreen(ScreenName.Subcategories)
        }
        val activity = requireActivity()
        // With no user or no e-mail, the filter prompt is skipped entirely.
        val user = bookFilterViewModel.userProvider.getUser()
        if (user != null) {
            val email = user.email
            // Opens the global book filters for an e-mail that hasn't been prompted yet
            if (email != null && !bookFilterViewModel.promptRegistry.hasPrompted(email)) {
                activity.startActivity(e_2.p(activity, true))
                // Stores the current time in epoch milliseconds as the time the filters were last
                // shown.
                bookFilterViewModel.bookFilterSettings.sessionTimer.lastShownAt = DateTime.now().millis
            }
        }
        // Filter data reloads on every resume, whether or not the prompt was opened.
        bookFilterViewModel.viewModelScope.launch { bookFilterViewModel.load() }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The listener hands the insets back unchanged and applies no padding itself.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.categoryListRootLayout) { _, insets ->
            insets
        }

        // If the title argument is absent, the toolbar keeps the text from its layout.
        arguments?.getString("verticalCategoryListFragment.title")?.let {
            binding!!.toolbarTitle.text = it
        }

        // The root screen has no back arrow; deeper levels get one that goes through the
        // back-press dispatcher.
        if (isRoot) {
            t_2.x(binding!!.appBar)
        } else {
            binding!!.toolbar.setNavigationIcon(R.drawable.ic_back)
            binding!!.toolbar.setNavigationOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        binding!!.bookFilterGlobalBanner.apply {
            // Releases the composition when the view leaves the window, so it does not outlive the
            // fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
            setContent {
                // Checked each time the content composes; when false, a zero-height Spacer leaves
                // the banner slot empty.
                if (bookFilterViewModel.shouldShowBanner()) {
                    BookFilterBanner()
                } else {
                    Spacer(modifier = Modifier.height(common.Spacing.zero))
                }
            }
        }
    }
}
