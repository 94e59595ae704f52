package com.jalvolin.dynamiccontent.ui.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import composeui.ComposeHelpers
import dagger.hilt.android.AndroidEntryPoint

/**
 * Displays the list of categories.
 */
@AndroidEntryPoint
class CategoryListFragment : Hilt_CategoryListFragment() {
    /**
     * The whole screen is Compose content, so no XML layout is inflated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeHelpers.createComposeView(this) {
            CategoryListScreen()
        }
}
