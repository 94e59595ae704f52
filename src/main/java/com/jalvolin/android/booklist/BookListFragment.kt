/*
 * Hosts a book list screen backed by two fragment-scoped view models. On creation it connects
 * event streams from the aggregation view model to the navigator and to the book list view model.
 * It also registers two fragment result listeners on the activity's fragment manager, one for each
 * view model. On each resume it records a screen view, using the section named in the arguments'
 * list config when there is one.
 */
package com.jalvolin.android.booklist

import aggregation.AggregationViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.fragment.app.viewModels
import androidx.mediarouter.app.A
import androidx.mediarouter.app.r
import app.booklist4.BookListConfig
import booklist.BookListViewModel
import dagger.hilt.android.AndroidEntryPoint
import dependencies.UserBookDependency
import javax.inject.Inject
import app.analytics.AnalyticsTracker
import tracking.TrackingSection
import util.getParcelableCompat

@AndroidEntryPoint
class BookListFragment : Hilt_BookListFragment() {

    @Inject
    lateinit var tracker: AnalyticsTracker

    @Inject
    lateinit var navigator: UserBookDependency

    val bookListViewModel by viewModels<BookListViewModel>()

    val aggregationViewModel by viewModels<AggregationViewModel>()

    // Runs onChange each time the observed value changes
    @Composable
    fun observeState(
        state: State<*>,
        onChange: () -> Unit,
    ) {
        // Reading value during composition subscribes this function, so a change to the state
        // triggers recomposition here.
        val value = state.value
        // The effect also runs on first composition. It restarts only when the new value is
        // unequal to the previous key, so setting an equal value does not call onChange again.
        LaunchedEffect(value) {
            onChange()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The handler gives the navigator the host activity along with the event, so it must run
        // while the fragment is attached.
        A(aggregationViewModel.navigationEvents, this) { event ->
            navigator.navigate(requireActivity(), event)
        }

        A(aggregationViewModel.bookListEvents, this) { event ->
            bookListViewModel.onEvent(event)
        }

        // The listener is registered on the activity's fragment manager with this fragment as
        // lifecycle owner. Results arrive only while the fragment is at least started, and the
        // listener is removed when the fragment is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "fragment_listener_key",
            this
        ) { _, result ->
            bookListViewModel.onFragmentResult(result)
        }

        // A separate key routes these results to the aggregation view model instead.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "aggregation_fragment_listener_key",
            this
        ) { _, result ->
            aggregationViewModel.onFragmentResult(result)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        r(this) {
            BookListScreen(
                bookListViewModel = bookListViewModel,
                aggregationViewModel = aggregationViewModel,
            )
        }

    override fun onResume() {
        super.onResume()
        // Without arguments no screen view is recorded.
        arguments?.let { arguments ->
            val bookListConfig =
                arguments.getParcelableCompat("bookListConfig", BookListConfig::class.java)

            // Falls back to ListBookCollection when the config is missing or its sectionName is
            // null.
            tracker.trackScreen(
                bookListConfig?.sectionName
                    ?: TrackingSection.ListBookCollection
            )
        }
    }
}
