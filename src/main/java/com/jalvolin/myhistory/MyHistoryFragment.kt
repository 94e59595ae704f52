/*
 * Shows the user's finished books grouped by year in a list, with empty, error and snackbar
 * states. The view model is shared with the activity. Each time the view is created, a new adapter
 * is built whose click callbacks open book details or a context menu through myHistoryNavigation.
 * The fragment then observes finishedBooks, whose every change triggers loadHistory, and
 * historyState, which showState renders. tracker and myHistoryNavigation are not set here, so they
 * must be assigned before onResume and before the first click.
 */
package com.jalvolin.myhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.android.material.snackbar.Snackbar
import com.jalvolin.android.R
import com.jalvolin.common.contextmenu.ContextMenuConfig
import com.jalvolin.myhistory.databinding.MyHistoryFragmentBinding
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker

class MyHistoryFragment : Hilt_MyHistoryFragment() {
    /**
     * Scoped to the activity, so this fragment and others in that activity share one instance, and
     * it outlives view recreation.
     */
    val viewModel: MyHistoryViewModel by activityViewModels()

    lateinit var adapter: MyHistoryAdapter
    lateinit var tracker: Tracker
    lateinit var myHistoryNavigation: MyHistoryNavigation

    /**
     * Non-null only between onCreateView and onDestroyView. showState returns early while it is
     * null.
     */
    var binding: MyHistoryFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val b = MyHistoryFragmentBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onDestroyView() {
        // The adapter field outlives the view, so it is detached here to stop it from holding the
        // destroyed list.
        binding!!.myHistoryList.adapter = null
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.MyHistory)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Rebuilt on each view creation. Each callback reads the book from the clicked item's
        // historyBook.
        adapter = MyHistoryAdapter(
            viewModel,
            historyBookClickedCallback = { bookItem ->
                myHistoryNavigation.showBookDetails(requireActivity(), bookItem.historyBook.book)
            },
            historyBookLongClickCallback = { bookItem ->
                myHistoryNavigation.showContextMenu(requireActivity(), bookItem.historyBook.book, ContextMenuConfig())
            },
        )
        binding!!.myHistoryList.adapter = adapter

        // Observers use viewLifecycleOwner, so they end with the view and are not stacked when the
        // view is recreated. Each change of the finished books, the first value included, loads
        // the history again.
        viewModel.finishedBooks.observe(viewLifecycleOwner) { viewModel.loadHistory() }
        viewModel.historyState.observe(viewLifecycleOwner) { state -> showState(state) }
    }

    private fun showState(state: HistoryPageState) {
        // A state that arrives after the view is gone is ignored.
        val binding = binding ?: return
        // The progress bar is hidden for every state, so any result ends loading.
        binding.progressbar.visibility = View.GONE
        when (state) {
            is HistoryPageState.Ready -> {
                binding.empty.root.visibility = View.GONE
                binding.error.visibility = View.GONE
                binding.myHistoryList.visibility = View.VISIBLE
                // Combines the current finished books, or an empty list if none were emitted yet,
                // with the state's booksByYear.
                adapter.submitItems(
                    createMyHistoryItemList(viewModel.finishedBooks.value.orEmpty(), state.booksByYear)
                )
            }

            HistoryPageState.Empty -> {
                binding.empty.root.visibility = View.VISIBLE
                binding.myHistoryList.visibility = View.GONE
            }

            is HistoryPageState.Failed -> {
                // Books that failed in some years keep the list and get a snackbar that stays
                // until dismissed. Any other error shows the full error view. Both retry the load.
                if (state.throwable is MyHistoryViewModel.FailedBooks) {
                    Snackbar.make(binding.root, R.string.my_book_failed_message, Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.common_retry) { viewModel.loadHistory() }
                        .show()
                } else {
                    // The full error view replaces the list, and its retry button starts a new
                    // load.
                    binding.myHistoryList.visibility = View.GONE
                    binding.error.setOnRetry { viewModel.loadHistory() }
                    binding.error.visibility = View.VISIBLE
                }
            }
        }
    }
}
