/*
 * Paged RecyclerView adapter that shows book cards plus one trailing status row while paging runs
 * or has failed, with a spinner or a retry button. Each holder is its own LifecycleOwner. Binding
 * moves a holder to STARTED so that per-book LiveData for the read checkmark and the user rating
 * can be observed with the holder as owner. Recycling moves it to DESTROYED, which ends those
 * observations. networkState and onRetryPaging are plain fields, and setting them does not notify
 * the list.
 */
package com.jalvolin.android.bookcollection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.R
import com.jalvolin.android.databinding.BookCollectionStateItemBinding
import com.jalvolin.api.model.BookLite
import com.jalvolin.bookcollection.BookCollectionState
import com.jalvolin.bookcollection.BookCollectionState.PAGING
import com.jalvolin.bookcollection.BookCollectionState.PAGING_ERROR
import com.jalvolin.common.databinding.BookCardRowBinding

internal class SimpleVerticalBookAdapter(
    private val checkmarkVisibility: CheckmarkVisibilityOwner?,
    private val userRatingOwner: UserRatingOwner,
    private val bookClicked: (Int) -> Unit,
    private val bookLongClicked: (BookLite) -> Unit
) : PagedListAdapter<BookLite, RecyclerView.ViewHolder>(bookDiffCallback) {

    companion object {
        /**
         * Items are matched by id and compared with equals, so a book that keeps its id but has
         * changed fields is rebound in place rather than moved.
         */
        val bookDiffCallback = object : DiffUtil.ItemCallback<BookLite>() {
            override fun areItemsTheSame(oldItem: BookLite, newItem: BookLite): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: BookLite, newItem: BookLite): Boolean = oldItem == newItem
        }
    }

    var networkState: BookCollectionState? = null
    var onRetryPaging: (() -> Unit)? = null

    /**
     * Adds one slot for the status row, e.g. 20 loaded books while PAGING gives 21.
     */
    override fun getItemCount(): Int = super.getItemCount() + if (hasExtraRow()) 1 else 0

    override fun getItemViewType(position: Int): Int {
        // The status row is always the last position; layout ids double as view types.
        return if (hasExtraRow() && position == itemCount - 1) {
            R.layout.book_collection_state_item
        } else {
            R.layout.book_card_row
        }
    }

    fun hasExtraRow() = networkState == PAGING ||
            networkState == PAGING_ERROR

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NetworkStateViewHolder) {
            holder.lifecycleRegistry.moveToState(Lifecycle.State.STARTED)
            // Both fields are read once into locals for this bind.
            val networkState = networkState
            val onRetry = onRetryPaging

            holder.binding.progressBar.setVisible(networkState == PAGING)
            holder.binding.retryButton.setVisible(networkState == PAGING_ERROR)
            // A new listener on each bind captures the current retry callback.
            holder.binding.retryButton.setOnClickListener(
                NetworkStateViewHolder.OnRetryClickListener(
                    onRetry
                )
            )
        } else if (holder is VerticalViewHolder) {
            holder.lifecycleRegistry.moveToState(Lifecycle.State.STARTED)
            // A null item, such as a paging placeholder, is not shown but throws.
            val book = getItem(position)
                ?: throw IllegalArgumentException("Book at $position is missing")

            holder.binding.bindToBook(book, false)
            // Applies the new book at once so a reused row does not briefly show the previous one.
            holder.binding.notifyChange()
            holder.binding.executePendingBindings()

            holder.binding.mRoot.setOnClickListener { bookClicked.invoke(book.id) }
            holder.binding.mRoot.setOnLongClickListener {
                bookLongClicked.invoke(book)
                true
            }

            // A null checkmark owner skips this observation; otherwise updates arrive until the
            // holder is destroyed.
            checkmarkVisibility?.shouldShow(book.id)
                ?.observe(
                    holder,
                    Observer { shouldShow ->
                        holder.binding.showBookAsRead = shouldShow
                    }
                )

            userRatingOwner.getUserRating(book.id)
                .observe(
                    holder,
                    Observer { rating ->
                        val partNumber = book.series?.partNumber ?: 0
                        // Only a positive rating on a book without a positive series part replaces
                        // the grade, e.g. rating 3 with part 0 shows "3", while part 2 keeps the
                        // bound value. Nothing is reset in the other cases.
                        if (rating > 0 && partNumber <= 0) {
                            holder.binding.showGrade = true
                            holder.binding.grade.run {
                                val newRating = "$rating"
                                text = newRating
                                setDrawableStart(R.drawable.ic_star_red_12)
                                contentDescription = holder.binding.mRoot.context.getString(R.string.accessibility_rating, newRating)
                            }
                            holder.binding.showGradeYearSeparator = true
                        }
                    }
                )

        }
    }

    /**
     * Chooses the layout from the layout id given by getItemViewType; any type other than the
     * status layout gets a book card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType == R.layout.book_collection_state_item) {
            val stateBinding = BookCollectionStateItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            NetworkStateViewHolder(stateBinding)
        } else {
            val binding = BookCardRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            VerticalViewHolder(
                binding

            )
        }
    }

    /**
     * DESTROYED removes the observers that onBindViewHolder registered with this holder as owner.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        if (holder is NetworkStateViewHolder) {
            holder.lifecycleRegistry.moveToState(Lifecycle.State.DESTROYED)
        } else if (holder is VerticalViewHolder) {
            holder.lifecycleRegistry.moveToState(Lifecycle.State.DESTROYED)
        }
    }

}
