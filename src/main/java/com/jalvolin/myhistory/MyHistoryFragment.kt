package com.jalvolin.myhistory

import I1.f_2
import app.analytics.BookListCallbacks
import app.analytics.BookListType
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.databinding.books.ListScreenBindingBase
import history.ContextMenuHelper
import app.myhistory.HistoryAdapter
import app.myhistory.MyHistoryItemHandler
import app.myhistory.MyHistoryViewModel
import app.myhistory.YearListComposables
import util.AppUtils

class MyHistoryFragment : Hilt_MyHistoryFragment() {
    /**
     * Shared with the activity, so state survives view recreation and is visible to other
     * fragments of that activity.
     */
    val viewModel: MyHistoryViewModel by activityViewModels()

    lateinit var adapter: HistoryAdapter
    /**
     * Assigned by injectIfNeeded during onAttach, before any view callback reads it.
     */
    lateinit var tracker: BookListCallbacks
    lateinit var contextMenuHelper: ContextMenuHelper

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: ListScreenBindingBase? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val b = f_2.e0(inflater, 2131558625, container, false, null) as ListScreenBindingBase
        binding = b
        return b.e
    }

    override fun onDestroyView() {
        // The adapter is cleared while binding is still set; binding!! throws if no view was
        // created.
        binding!!.recyclerView.adapter = null
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, not once per fragment instance.
        tracker.onItemClick(BookListType.MyHistory)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.footerCompose.setContent(YearListComposables.YearComposable)

        adapter = HistoryAdapter(
            viewModel,
            itemHandler = MyHistoryItemHandler(this, 0),
            refreshHandler = MyHistoryItemHandler(this, 1)
        )
        binding!!.recyclerView.adapter = adapter

        // Observers use viewLifecycleOwner, so they end with the view and are not stacked when the
        // view is recreated.
        AppUtils.observeLiveData(viewModel.bookItems, viewLifecycleOwner, MyHistoryItemHandler(this, 2))
        AppUtils.observeLiveData(viewModel.headers, viewLifecycleOwner, MyHistoryItemHandler(this, 3))
        AppUtils.observeLiveData(viewModel.finishedBooks, viewLifecycleOwner, MyHistoryItemHandler(this, 4))
    }
}
