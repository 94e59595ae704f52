/*
 * Shows the reading history as a RecyclerView list of year headers, month headers, finished books
 * and missing-book counts, where a year's other rows appear only once that year is expanded. The
 * full list comes in through submitItems and is kept in originalItems. Each submit or year toggle
 * filters it against expandedYears into items and dispatches a DiffUtil diff. View types are the
 * row layout ids, which onCreateViewHolder maps back to holders. Book rows start a rating
 * observation with their holder as owner, and that holder's lifecycle is ended when the row is
 * recycled.
 */
package com.jalvolin.myhistory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.jalvolin.android.R
import com.jalvolin.extensions.getAuthorFormatted
import com.jalvolin.extensions.gone
import com.jalvolin.extensions.observeNonNull
import com.jalvolin.extensions.safeSetContentDescription
import com.jalvolin.extensions.visible
import com.jalvolin.myhistory.databinding.ItemHistoryBookCardRowBinding
import com.jalvolin.myhistory.databinding.ItemHistoryMissingBooksRowBinding
import com.jalvolin.myhistory.databinding.ItemHistoryMonthHeaderBinding
import com.jalvolin.myhistory.databinding.ItemHistoryYearHeaderBinding
import java.text.DateFormatSymbols
import java.util.Locale

class MyHistoryAdapter(
    private val viewModel: MyHistoryViewModel,
    private val historyBookClickedCallback: (BookItem) -> Unit,
    private val historyBookLongClickCallback: (BookItem) -> Unit,
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Years whose non-header rows are shown. Only the header toggle changes it, so expansions
     * survive across submitItems calls.
     */
    private val expandedYears = HashSet<Int>()

    /**
     * Last submitted list, unfiltered; toggling a year re-filters this rather than items, so
     * hidden rows can come back.
     */
    private var originalItems: List<MyHistoryItem> = listOf()

    /**
     * Rows currently shown; every assignment is a filter of originalItems, and it starts as the
     * same empty list.
     */
    var items: List<MyHistoryItem> = originalItems
        private set

    /**
     * Takes a new full list. Years expanded before stay expanded, and the rows shown are diffed
     * against the old ones.
     */
    fun submitItems(newItems: List<MyHistoryItem>) {
        originalItems = newItems
        // Year headers always stay, and other rows stay only if their year is expanded; with 2023
        // expanded and 2022 not, 2022 keeps just its header while every 2023 row stays.
        val updatedList = newItems.filter { item ->
            item is YearItem || expandedYears.contains(item.year)
        }
        // The diff must be computed against the old items before they are replaced, and dispatched
        // after the assignment so getItemCount already reports the new size when the notifications
        // arrive.
        val diff = DiffUtil.calculateDiff(ItemDiffCallback(items, updatedList, null))
        items = updatedList
        diff.dispatchUpdatesTo(this)
    }

    /**
     * Flips a year between expanded and collapsed, then re-filters the full list and diffs it as
     * submitItems does, passing the toggled year to the diff callback.
     */
    private val yearHeaderClickedCallback: (YearItem) -> Unit = {
        val yearToBeUpdated = it.year
        if (expandedYears.contains(yearToBeUpdated)) {
            expandedYears.remove(yearToBeUpdated)
        } else {
            expandedYears.add(yearToBeUpdated)
        }

        val updatedList = originalItems.filter { item ->
            item is YearItem || expandedYears.contains(item.year)
        }

        val diff = DiffUtil.calculateDiff(ItemDiffCallback(items, updatedList, yearToBeUpdated))
        items = updatedList
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // View types are the layout ids; a position out of range gives -1, which
        // onCreateViewHolder rejects.
        return when (items.getOrNull(position)) {
            is BookItem -> R.layout.item_history_book_card_row
            is MissingBookItem -> R.layout.item_history_missing_books_row
            is MonthItem -> R.layout.item_history_month_header
            is YearItem -> R.layout.item_history_year_header
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is BookViewHolder -> {
                holder.markAttached()
                val bookItem = items[position] as BookItem
                val historyBook = bookItem.historyBook
                val book = historyBook.book
                holder.binding.apply {
                    // Listeners are set on every bind so they capture this position's item rather
                    // than one from an earlier bind of the recycled view.
                    root.setOnClickListener { holder.bookClickedCallback(bookItem) }
                    root.setOnLongClickListener {
                        holder.bookLongClickCallback(bookItem)
                        true
                    }

                    val title = book.title
                    val author = book.getAuthorFormatted(holder.itemView.context)
                    // The same finish date is formatted twice: once with the holder's visible
                    // format, and once with its accessibility format for the content description.
                    val date = holder.dateFormat.format(historyBook.finishedDate.toDate())
                    val accessibilityDate =
                        holder.accessibilityDateFormat.format(historyBook.finishedDate.toDate())

                    this.title.text = title
                    this.author.text = author
                    setCover(book.coverUrl)
                    this.date.text = date
                    historyRootLayout.safeSetContentDescription(title, author, accessibilityDate)
                }

                // The holder is passed as owner, so this observation is tied to the holder's
                // lifecycle, which onViewRecycled ends.
                holder.viewModel.userBooksRepository.bookRatingFlow(book.id)
                    .asLiveData()
                    .observeNonNull(holder, BookRatingCallback(book, holder))
            }

            is MonthHeaderViewHolder -> {
                val monthItem = items[position] as MonthItem
                holder.binding.apply {
                    // Months are 1-based here and the symbols array is 0-based, so month 3 reads
                    // index 2, "March" in an English locale. Names come from the default locale
                    // and get a root-locale title-cased first letter; a month outside the array
                    // leaves the label null.
                    monthLabel.text = DateFormatSymbols().months.getOrNull(monthItem.month - 1)
                        ?.replaceFirstChar {
                            if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
                        }
                }
            }

            is MissingBookViewHolder -> {
                val missingBookItem = items[position] as MissingBookItem
                holder.binding.apply {
                    val count = missingBookItem.count
                    missingLabel.text = root.resources.getQuantityString(
                        R.plurals.myhistory_missing_books,
                        count,
                        count,
                    )
                }
            }

            is YearHeaderViewHolder -> {
                val yearItem = items[position] as YearItem

                // Read from the filter set, so the arrow matches whether this year's rows are
                // shown.
                val isExpanded = expandedYears.contains(item.year)
                holder.binding.apply {
                    yearLabel.text = yearItem.year.toString()

                    val context = holder.itemView.context
                    val bookCountNumber = yearItem.bookCount
                    val resources = context.resources
                    val quantity = R.plurals.general_number_of_books
                    // The count both picks the plural form and fills in the number.
                    val bookCount = resources.getQuantityString(
                        quantity,
                        bookCountNumber,
                        bookCountNumber,
                    )

                    // A year without a book count yet is shown as loading
                    if (bookCountNumber == 0) {
                        root.isEnabled = false
                        loading.visible()
                        expandToggle.gone()
                        this.bookCount.gone()
                    } else if (yearItem.hasError) {
                        root.isEnabled = false
                        loading.gone()
                        expandToggle.gone()
                        this.bookCount.text = bookCount
                        this.bookCount.visible()
                    } else {
                        root.isEnabled = true
                        loading.gone()
                        this.bookCount.text = bookCount
                        this.bookCount.visible()
                        expandToggle.visible()
                        // The toggle listener is set only in this branch; in the other two
                        // branches the root is disabled, so a listener left from an earlier bind
                        // of this view does not fire.
                        root.setOnClickListener {
                            holder.yearHeaderClickedCallback.invoke(yearItem)
                        }
                        expandToggle.setImageResource(
                            if (isExpanded) {
                                R.drawable.ic_arrow_up_12
                            } else {
                                R.drawable.ic_arrow_down_12
                            },
                        )
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: ViewHolder
        when {
            viewType == R.layout.item_history_book_card_row -> {
                val binding = ItemHistoryBookCardRowBinding.inflate(inflater, parent, false)
                holder = BookViewHolder(
                    viewModel = viewModel,
                    binding = binding,
                    bookClickedCallback = historyBookClickedCallback,
                    bookLongClickCallback = historyBookLongClickCallback,
                )
            }
            viewType == R.layout.item_history_month_header -> {
                val binding = ItemHistoryMonthHeaderBinding.inflate(inflater, parent, false)
                holder = MonthHeaderViewHolder(binding)
            }
            viewType == R.layout.item_history_missing_books_row -> {
                val binding = ItemHistoryMissingBooksRowBinding.inflate(inflater, parent, false)
                holder = MissingBookViewHolder(binding)
            }
            viewType == R.layout.item_history_year_header -> {
                val binding = ItemHistoryYearHeaderBinding.inflate(inflater, parent, false)
                holder = YearHeaderViewHolder(
                    binding = binding,
                    yearHeaderClickedCallback = yearHeaderClickedCallback,
                )
            }
            else -> {
                // Reached for the -1 type from getItemViewType or for any unknown layout id.
                throw IllegalArgumentException("Tried to create ViewHolder with not supported type")
            }
        }
        return holder
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is BookViewHolder) {
            // A recycled book row's lifecycle goes to DESTROYED, the state LiveData treats as the
            // end of an owner's observations; the rating observation in onBindViewHolder uses this
            // holder as owner.
            holder.lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        }
    }
}
