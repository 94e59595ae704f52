/*
 * Wraps CategoryListScreen in a fragment. onCreateView reads the arguments, then returns a
 * ComposeView that renders the screen with the default configuration.
 */
package com.jalvolin.dynamiccontent.ui.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.jalvolin.dynamiccontent.ui.DynamicContentConfiguration
import com.jalvolin.dynamiccontent.ui.util.CategoryItemParcelable
import com.jalvolin.tracking.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Displays one category's dynamic content page, from the "dynamicContent.startUrl" argument, under
 * the category header of the "dynamicContent.categoryItem" argument.
 */
@AndroidEntryPoint
class CategoryListFragment : Hilt_CategoryListFragment() {

    @Inject
    lateinit var tracker: Tracker

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // A missing start URL throws IllegalArgumentException while the view is being created.
        val url = requireNotNull(arguments?.getString("dynamicContent.startUrl")) {
            "Missing start URL in fragment arguments."
        }
        // Optional; a null item is passed to the screen unchanged.
        val categoryItem = arguments?.getParcelable<CategoryItemParcelable>("dynamicContent.categoryItem")
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the fragment's view lifecycle, not when the view
            // leaves the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Back clicks go through the activity's back dispatcher, so any registered back
                // callbacks run before the default handling.
                CategoryListScreen(
                    categoryItem = categoryItem,
                    url = url,
                    config = DynamicContentConfiguration.Default,
                    onBackClick = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                )
            }
        }
    }
}
