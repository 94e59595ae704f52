/*
 * Builds one row of a vertical content list: a coloured, clickable header above a horizontal list
 * of books. The row item is injected with a presenter when it is constructed. ContentAdapter hands
 * each ViewHolder to that presenter, and the holder implements the contract methods bindLoading,
 * bindHeader, bindList and notifyItemChanged. The item keeps the row's view pool and the inner
 * list's saved scroll state, so a recycled holder can resume where the row was left. Book taps and
 * long presses are handled by a listener given to the inner adapter.
 */
package com.jalvolin.android.common.view.component.horizontalbooklist

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.R
import com.jalvolin.android.api.DatabaseClient
import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.api.model.TinyBookModel
import com.jalvolin.android.bookcollection.BookCollectionActivity
import com.jalvolin.android.common.activity.JalvoLinActivity
import com.jalvolin.android.common.event.NetworkMonitor
import com.jalvolin.android.common.horizontallist.HorizontalBookListAdapter
import com.jalvolin.android.common.view.component.horizontalbooklist.contentview.BaseViewItem
import com.jalvolin.android.common.view.component.horizontalbooklist.di.DaggerHorizontalBookListComponent
import com.jalvolin.android.common.view.component.horizontalbooklist.di.HorizontalBookListModule
import com.jalvolin.android.common.view.component.skeleton.HorizontalBookListSkeleton
import com.jalvolin.android.di.dagger.component.AppComponent
import com.jalvolin.android.domain.booklist.model.BookList
import com.jalvolin.android.domain.content.model.ContentItem
import com.jalvolin.contextmenu.ContextMenuDialog
import com.jalvolin.dynamiccontent.setVisible
import javax.inject.Inject

/**
 * Holds the data for one row and outlives recycled holders, so per-row state such as recyclerState
 * lives here rather than in ViewHolder.
 */
class HorizontalBookListViewItem(
    appComponent: AppComponent,
    val contentItem: ContentItem,
    val viewPool: RecyclerView.RecycledViewPool
) : BaseViewItem(appComponent) {

    @Inject
    lateinit var presenter: HorizontalBookListContract.Presenter

    /**
     * Saved state of the inner LinearLayoutManager. ContentAdapter's scroll listener writes it and
     * the next bind restores it; it stays null until the row is scrolled while an item is visible.
     */
    var recyclerState: Parcelable? = null

    /**
     * Injection runs during construction, so presenter is set before any adapter reads it; reading
     * an uninitialised lateinit would throw.
     */
    init {
        DaggerHorizontalBookListComponent.builder()
            .appComponent(appComponent)
            .horizontalBookListModule(HorizontalBookListModule())
            .build()
            .inject(this)
    }

    //region view holder

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view),
        HorizontalBookListContract.ViewHolder {

        /**
         * Both arrays are read with the same index, taken modulo COLOR_HEXES.size, so they must
         * keep the same length and matching order.
         */
        companion object {
            private val COLOR_HEXES =
                arrayOf("#EA6174", "#F3AD44", "#83BE48", "#8CAAEE")
            private val COLOR_DRAWABLES =
                intArrayOf(
                    R.drawable.header_red,
                    R.drawable.header_orange,
                    R.drawable.header_green,
                    R.drawable.header_blue
                )
        }

        val context: Context = view.context
        val recyclerView: RecyclerView = view.findViewById(R.id.bookListRv)
        val titleTv: TextView = view.findViewById(R.id.bookListTitleTv)
        val loadingView: HorizontalBookListSkeleton =
            view.findViewById(R.id.bookListLoadingView)

        override fun bindHeader(contentItem: ContentItem) {
            titleTv.text = contentItem.title
            titleTv.background = run {
                // Cycles through the four colours by layout position. For example, position 6
                // gives 6 % 4 = 2, which pairs the third hex with header_green.
                val index = layoutPosition % COLOR_HEXES.size
                val hex = COLOR_HEXES[index]
                val drawableId = COLOR_DRAWABLES[index]
                // mutate() gives this header its own drawable state, so the colour set below
                // doesn't reach other views loaded from the same resource. The resource must be a
                // RippleDrawable or the cast throws.
                val rippleDrawable = (ContextCompat.getDrawable(context, R.drawable.explore_clickable_heading)?.mutate()
                        as RippleDrawable).apply {
                    setColor(ColorStateList.valueOf(Color.parseColor(hex)))
                    // Replaces the layer tagged background_nine_patch with the header image that
                    // matches the colour.
                    setDrawableByLayerId(
                        R.id.background_nine_patch,
                        context.getDrawable(drawableId)
                    )
                }
                rippleDrawable
            }
            // Tapping the header opens BookCollectionActivity for this item's title and self link.
            titleTv.setOnClickListener {
                context.startActivity(
                    BookCollectionActivity.getIntent(
                        contentItem.title,
                        contentItem.links.self.gethRef(),
                        context,
                        false
                    )
                )
            }
        }

        /**
         * Hides the skeleton and attaches a new adapter on every call, then fills it through
         * DiffUtil so the book list is dispatched as updates.
         */
        override fun bindList(bookList: BookList) {
            loadingView.setVisible(false)
            recyclerView.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(
                    context,
                    RecyclerView.HORIZONTAL,
                    false
                ).apply {
                    isItemPrefetchEnabled = true
                    initialPrefetchItemCount = 3
                }
                isNestedScrollingEnabled = false
                adapter = HorizontalBookListAdapter(
                    object : HorizontalBookListAdapter.Listener {
                        override fun onBookClicked(bookModel: BookModel) {
                            val holderContext = this@ViewHolder.context
                            // The holder context must be a JalvoLinActivity to navigate. Without a
                            // connection, a long toast is shown instead.
                            if (NetworkMonitor.hasNetworkConnection(holderContext)) (holderContext as JalvoLinActivity).mNavigation.showBookDetails(
                                bookModel.getId()
                            ) else Toast.makeText(
                                holderContext,
                                R.string.error_no_connection,
                                Toast.LENGTH_LONG
                            ).show()
                        }

                        // Assumes the holder's context is a FragmentActivity, which hosts the
                        // dialog.
                        override fun onBookLongClicked(bookModel: BookModel) {
                            ContextMenuDialog.showDialog(
                                this@ViewHolder.context as FragmentActivity,
                                DatabaseClient.toContextMenuBookModel(bookModel)
                            )
                        }
                    }
                ).also { bookAdapter ->
                    val newBooks: List<TinyBookModel> = bookList.bookModels ?: emptyList()
                    // A null book list on either side is treated as empty, so the diff never
                    // receives null.
                    val oldBooks = bookAdapter.bookModels ?: emptyList()
                    val diffResult =
                        DiffUtil.calculateDiff(bookAdapter.BookListDiff(oldBooks, newBooks), true)
                    // The new list is stored before dispatching so the adapter's item counts agree
                    // with the diff's updates.
                    bookAdapter.bookModels = newBooks
                    diffResult.dispatchUpdatesTo(bookAdapter)
                }
            }
        }

        /**
         * Shows the skeleton and detaches the adapter so books from an earlier bind are not
         * visible while loading.
         */
        override fun bindLoading() {
            loadingView.setVisible(true)
            recyclerView.adapter = null
        }

        /**
         * Passes a change on to the inner adapter. It does nothing while no adapter is attached,
         * as after bindLoading.
         */
        override fun notifyItemChanged(position: Int) {
            (recyclerView.adapter as HorizontalBookListAdapter?)?.notifyItemChanged(position)
        }
    }
    //endregion
}
