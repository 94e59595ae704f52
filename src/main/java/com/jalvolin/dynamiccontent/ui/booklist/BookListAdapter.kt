/*
 * Paged RecyclerView adapter for book cards that can show a description header at position 0. The
 * base HeaderPagedListAdapter is told whether that header exists through description != null, and
 * it handles its own row types, such as NetworkStateViewHolder. getItemViewType,
 * onCreateViewHolder and onBindViewHolder each ask the base first or fall back to it, and book
 * positions are shifted by extraItemCount before reading the paged data. Clicks and long presses
 * are sent to the view model as BookClickAction, and each book's decorations are observed with its
 * holder as lifecycle owner. onViewRecycled marks holders detached, which pairs with markAttached
 * during binding.
 */
package com.jalvolin.dynamiccontent.ui.booklist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.jalvolin.api.model.BookLite
import com.jalvolin.common.databinding.BookCardRowBinding
import com.jalvolin.dynamiccontent.databinding.DcBookListDescriptionViewBinding
import com.jalvolin.dynamiccontent.ui.BookActionClickType
import com.jalvolin.dynamiccontent.ui.BookClickAction
import com.jalvolin.dynamiccontent.ui.DynamicContentViewModel
import com.jalvolin.dynamiccontent.ui.util.HeaderPagedListAdapter
import com.jalvolin.dynamiccontent.ui.util.NetworkStateViewHolder

import timber.log.Timber

open class BookListAdapter(
    val viewModel: DynamicContentViewModel,
    val isSeries: Boolean,
    val description: String?
) : HeaderPagedListAdapter<BookLite, RecyclerView.ViewHolder>(
        BookDiffCallback(),
        description != null,
        viewModel
) {
    /**
     * The base adapter's type wins. Otherwise a description row gets 0 and other rows get 1, so
     * with a description position 0 gives 0 and position 1 gives 1.
     */
    override fun getItemViewType(position: Int): Int {
        val superType = super.getItemViewType(position)

        // -1: the base adapter has no own view type for this position
        if (superType != -1) {
            return superType
        }

        val hasDescription = description != null

        if (position == 0 && hasDescription) {
            return TYPE_BOOK_DESCRIPTION
        }

        return TYPE_BOOK
    }
    /**
     * Pairs with the markAttached calls made while binding, so a reused holder leaves its attached
     * state before it is bound again.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        when (holder) {
            is BookViewHolder -> holder.markDetached()
            is DescriptionViewHolder -> holder.markDetached()
            is NetworkStateViewHolder -> holder.markDetached()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any other view type, including those the base adapter returns, is created by the
        // superclass.
        return when (viewType) {
            TYPE_BOOK_DESCRIPTION -> {
                val binding = DcBookListDescriptionViewBinding.inflate(inflater, parent, false)
                DescriptionViewHolder(binding)
            }
            TYPE_BOOK -> {
                val binding = BookCardRowBinding.inflate(inflater, parent, false)
                BookViewHolder(
                    binding,
                )
            }
            else -> {
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DescriptionViewHolder) {
            holder.markAttached()
            description?.let { descriptionData ->
                with(holder.binding) {
                    bookListDescription.text = descriptionData
                    // Line count and ellipsis are only reliable after layout. If the view is not
                    // laid out yet, the expand check is deferred to the next layout pass.
                    if (ViewCompat.isLaidOut(bookListDescription) && !bookListDescription.isLayoutRequested) {
                        // The toggle is only needed when the text does not fit the collapsed view
                        val isExpandable = bookListDescription.isEllipsized() ||
                                bookListDescription.layout.lineCount > holder.collapsedMaxLines
                        bookListDescriptionToggle.setVisible(isExpandable)
                        if (isExpandable) {
                            bookListDescriptionLayout.setOnClickListener(holder.toggleClickListener)
                        }
                    } else {
                        bookListDescription.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                view: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                // The listener removes itself first, so the check runs once per
                                // deferred bind instead of on every later layout change.
                                view.removeOnLayoutChangeListener(this)
                                val isExpandable = bookListDescription.isEllipsized() ||
                                        bookListDescription.layout.lineCount > holder.collapsedMaxLines
                                bookListDescriptionToggle.setVisible(isExpandable)
                                if (isExpandable) {
                                    bookListDescriptionLayout.setOnClickListener(holder.toggleClickListener)
                                }
                            }
                        })
                    }
                }
            }
        } else if (holder is NetworkStateViewHolder) {
            super.onBindViewHolder(holder, position)
        } else if (holder is BookViewHolder) {
            holder.markAttached()
            // Header rows come before the books, so with extraItemCount 1, position 3 reads paged
            // item 2. A null item, such as a placeholder that is not loaded yet, throws.
            val book = differ.getItem(position - extraItemCount)
                    ?: throw IllegalArgumentException("Book at $position is missing")
            holder.binding.bindToBook(book, isSeries)
            // These listeners capture this bind's book, so they are set again on every bind to
            // match the item now shown.
            holder.binding.root.setOnClickListener {
                Timber.d("Click on book $book")
                viewModel.performAction(BookClickAction(book.id, BookActionClickType.Click))
            }
            // Returning true consumes the long press, so a click is not also delivered.
            holder.binding.root.setOnLongClickListener {
                viewModel.performAction(BookClickAction(book.id, BookActionClickType.LongPress))
                true
            }

            // The holder is the lifecycle owner, so the observer is tied to the row's own
            // lifecycle and not the screen's.
            viewModel.bookDetailsProvider.loadDecorations(book.id).observe(holder, Observer { decorations ->
                Timber.d("Book decorations for ${book.id} loaded: $decorations")
                (holder as BookViewHolder).binding.bindToDecorations(book, decorations, isSeries)
            })
        }
    }

    companion object {
        /**
         * These values must not match any type the base adapter returns, because getItemViewType
         * and onCreateViewHolder check the base first.
         */
        private const val TYPE_BOOK = 1
        private const val TYPE_BOOK_DESCRIPTION = 0
    }
}
