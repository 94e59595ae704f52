/*
 * Fragment whose view is a Compose view built by ComposeHelpers from a content lambda that
 * receives this fragment. Once that view exists, it launches ObserveDialogCoroutine in the
 * fragment's lifecycle scope. Two view models are scoped to this fragment and one to the host
 * activity, and Hilt fills the navigator and network-monitor fields.
 */
package com.jalvolin.android.mybooks.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import composeview.ComposeHelpers
import dagger.hilt.android.AndroidEntryPoint
import app.alertdialog.JalvoLinAlertDialogViewModel
import javax.inject.Inject
import app.compose.lambdas.ComposeContentLambda
import app.booklist5.NotStartedBookListViewModel
import app.booklist5.ObserveDialogCoroutine
import app.booklist5.StartedBookListViewModel
import booklist.BookDetailsNavigator
import network.NetworkChangeMonitor
import support.AppUtils

@AndroidEntryPoint
class MyBooksListFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        ComposeHelpers.createComposeView(
            this,
            composableLambdaInstance(-138229665, true, ComposeContentLambda(this, 9))
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This starts here, after onCreateView has returned the Compose view, so the coroutine
        // only runs once a view exists.
        AppUtils.launchInLifecycleScope(this, ObserveDialogCoroutine(this, null))
    }

    private val booksViewModel by viewModels<StartedBookListViewModel>()

    private val listViewModel by viewModels<NotStartedBookListViewModel>()

    /**
     * activityViewModels shares one instance with the host activity and its other fragments, so
     * this state outlives the fragment.
     */
    private val sortViewModel by activityViewModels<JalvoLinAlertDialogViewModel>()

    /**
     * Hilt sets these lateinit fields when the fragment attaches, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var navigator: BookDetailsNavigator

    @Inject
    lateinit var connectivityMonitor: NetworkChangeMonitor
}
