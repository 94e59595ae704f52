/*
 * Hosts a list screen: its view comes from t_2.r wrapping VerticalUserListScreen in
 * UserBooksTheme. Once the view exists, edit-mode results from child fragments are passed on to a
 * fragment-scoped view model.
 */
package com.jalvolin.userbooks.userbooklist.userlists.vertical

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.mediarouter.app.t_2
import dagger.hilt.android.AndroidEntryPoint
import dependencies.UserBookDependency
import editmode.EditModeViewModel
import javax.inject.Inject
import tracking.AnalyticsTracker
import userlist.UserListViewModel

@AndroidEntryPoint
class VerticalUserListFragment : Hilt_VerticalUserListFragment() {
    /**
     * viewModels() scopes both models to this fragment's ViewModelStore rather than the
     * activity's.
     */
    private val userListViewModel: UserListViewModel by viewModels()
    private val editModeViewModel: EditModeViewModel by viewModels()
    @Inject
    lateinit var analytics: UserBookDependency
    @Inject
    lateinit var navigator: AnalyticsTracker

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return t_2.r(this) {
            UserBooksTheme(
                window = requireActivity().window,
                view = requireView()
            ) {
                VerticalUserListScreen()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each result under this key calls toggleEditMode once, whatever the bundle holds; passing
        // this as owner ties the listener to the fragment's lifecycle.
        childFragmentManager.setFragmentResultListener("user.booklist.edit.mode.key", this) { key, bundle ->
            editModeViewModel.toggleEditMode()
        }
    }
}
