/*
 * Adapts a list of row items into a vertical RecyclerView, where each row is a
 * HorizontalBookListViewItem with its own nested book list. A full bind hands the holder and
 * content item to the row's presenter, whose callback notifies that position again. It also wires
 * the inner list's view pool and saves its scroll state. Partial binds carrying StateChanged
 * payloads go to the presenter's handleStateChange instead of a rebind. The row type comes from
 * the content item's type string, and only one type is supported.
 */
package com.jalvolin.android.common.view.component.horizontalbooklist.contentview

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.R
import com.jalvolin.android.common.view.component.horizontalbooklist.HorizontalBookListViewItem
import com.jalvolin.android.di.dagger.component.AppComponent
import com.jalvolin.android.domain.api.interactor.StateChanged
import com.jalvolin.dynamiccontent.inflateLayout

class ContentAdapter(
    val appComponent: AppComponent
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val viewPool = RecyclerView.RecycledViewPool()

    /**
     * Positions index straight into this list. getItemId and getItemViewType cast every element to
     * HorizontalBookListViewItem, so any other BaseViewItem throws.
     */
    var viewItems = mutableListOf<BaseViewItem>()

    override fun getItemId(position: Int): Long =
        (viewItems[position] as HorizontalBookListViewItem).contentItem.id

    /**
     * The layout id doubles as the view type. Any other type string falls back to super's 0, which
     * onCreateViewHolder rejects.
     */
    override fun getItemViewType(position: Int): Int {
        return when ((viewItems[position] as HorizontalBookListViewItem).contentItem.type) {
            "BookRelatedReadings" ->
                R.layout.view_horizontal_book_list
            else -> super.getItemViewType(position)
        }
    }

    override fun getItemCount(): Int = viewItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.view_horizontal_book_list -> {
                HorizontalBookListViewItem.ViewHolder(parent.inflateLayout(viewType))
            }
            else -> throw IllegalArgumentException("Unsupported ContentItem type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = viewItems[position]
        when (item) {
            is HorizontalBookListViewItem -> {
                val presenter = item.presenter
                (holder as HorizontalBookListViewItem.ViewHolder).apply {
                    // The callback marks as changed the position captured at this bind.
                    presenter.loadData(this, item.contentItem) {
                        this@ContentAdapter.notifyItemChanged(position)
                    }
                    recyclerView.apply {
                        setRecycledViewPool(item.viewPool)
                        val layoutManager = layoutManager as LinearLayoutManager?
                        if (layoutManager != null) {
                            // Remember the horizontal scroll position so it can be restored on rebind
                            addOnScrollListener(
                                object : RecyclerView.OnScrollListener() {
                                    override fun onScrolled(
                                        recyclerView: RecyclerView,
                                        dx: Int,
                                        dy: Int
                                    ) {
                                        // State is saved only while some item is visible, so an
                                        // empty list cannot overwrite state saved earlier.
                                        val firstVisibleItem =
                                            layoutManager.findFirstVisibleItemPosition()
                                        if (firstVisibleItem != RecyclerView.NO_POSITION) {
                                            item.recyclerState = layoutManager.onSaveInstanceState()
                                        }
                                    }
                                }
                            )
                            // Restoring after the listener is attached returns the row to its last
                            // saved scroll position.
                            item.recyclerState?.let(layoutManager::onRestoreInstanceState)
                        }
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads, the default implementation runs the full bind above.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Each payload is cast to StateChanged, so a payload of any other type throws. Every
            // payload is passed to the row's presenter.
            payloads.forEach {
                (viewItems[position] as? HorizontalBookListViewItem)?.let { item ->
                    when (it as StateChanged) {
                        else -> {
                            item.presenter.handleStateChange(
                                holder as HorizontalBookListViewItem.ViewHolder,
                                it
                            )
                        }
                    }
                }
            }
        }
    }
}
