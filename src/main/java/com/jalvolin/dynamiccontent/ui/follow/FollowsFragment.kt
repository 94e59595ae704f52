package com.jalvolin.dynamiccontent.ui.follow

import app.analytics.BookListCallbacks
import app.analytics.BookListType
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import composeui.ComposeHelpers
import dagger.hilt.android.AndroidEntryPoint
import com.jalvolin.dynamiccontent.ui.DynamicContentNavigation
import app.follow.FollowViewModel
import javax.inject.Inject

/**
 * Fragment hosting the follows screen.
 */
@AndroidEntryPoint
class FollowsFragment : Hilt_FollowsFragment() {
    @Inject
    lateinit var repository: DynamicContentNavigation

    @Inject
    lateinit var tracker: BookListCallbacks

    /**
     * Scoped to the host activity, so it is shared with its other fragments and outlives this
     * fragment's recreation.
     */
    private val viewModel: FollowViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = ComposeHelpers.createComposeView(this) {
        FollowsScreen()
    }

    override fun onResume() {
        // Tracked on every resume, not just on the first creation.
        super.onResume()
        tracker.onItemClick(BookListType.Following)
    }
}
