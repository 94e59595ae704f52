/*
 * Shows a user book list and connects its UI callbacks to BrowseUserBookListViewModel and
 * BookListNavigator. onCreateView builds the view with delete, edit and back handlers.
 * onViewCreated then registers fragment result listeners on the child fragment manager, which turn
 * edit-mode results, edit-list requests and deletions into view model calls or navigation. The
 * edit callback and the edit-list result both open the list-names screen in the child fragment
 * manager, one with the callback's id and one with the view model's current list id.
 */
package com.jalvolin.userbooks.userbooklist.booklist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.mediarouter.app.t_2
import booklists.BrowseUserBookListViewModel
import javax.inject.Inject
import navigation.BookListNavigator
import tracking.AnalyticsTracker

class BrowserUserBookListFragment : Hilt_BrowserUserBookListFragment() {
    @Inject lateinit var bookListNavigator: BookListNavigator

    @Inject lateinit var analytics: AnalyticsTracker

    val viewModel: BrowseUserBookListViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        t_2.r(this) {
            BrowseUserBookListPanS(
                store = viewModel,
                navigator = bookListNavigator,
                onDeleteUserBookList = { viewModel.onDeleteUserBookListTapped() },
                onEditUserBookList = {
                    bookListNavigator.openUserBookListNames(
                        fragmentManager = childFragmentManager,
                        userBookListId = UserBookListId(it),
                    )
                },
                onBack = { requireActivity().finish() },
            )
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // getBoolean yields false when IsEditingUserBookListKey is absent, so a result without it
        // turns edit mode off.
        childFragmentManager.setFragmentResultListener(
            "user.booklist.edit.mode.key",
            this,
        ) { _, bundle ->
            viewModel.onEditModeChanged(isEditing = bundle.getBoolean(IsEditingUserBookListKey))
        }

        childFragmentManager.setFragmentResultListener(
            "user.booklist.edit.list.key",
            this,
        ) { _, _ ->
            bookListNavigator.openUserBookListNames(
                fragmentManager = childFragmentManager,
                userBookListId = viewModel.getListId(),
            )
        }

        val requestKey = "fragment_listener_key"
        childFragmentManager.e(requestKey)
        // These last two listeners use the activity, not this fragment, as lifecycle owner, so
        // their registration follows the activity's lifecycle.
        childFragmentManager.setFragmentResultListener(
            requestKey,
            requireActivity(),
        ) { _, _ ->
            viewModel.onEditModeChanged(isEditing = false)
        }

        val deletedListRequestKey = "aggregation_fragment_listener_key"
        childFragmentManager.e(deletedListRequestKey)
        childFragmentManager.setFragmentResultListener(
            deletedListRequestKey,
            requireActivity(),
        ) { _, bundle ->
            viewModel.onBookListDeleted(bundle.getString("user.booklist.id")!!)
            viewModel.onEditModeChanged(isEditing = false)
        }
    }
}
