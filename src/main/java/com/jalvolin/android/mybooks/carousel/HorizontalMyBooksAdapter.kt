/*
 * Shows books as cards in a RecyclerView and passes taps and long presses to a listener, along
 * with the book at the tapped position. Binding a card picks its text from the book's editions. If
 * an edition has available_to, the card shows that date in place of the author and a red expiry
 * label in place of the title. It also checks every edition with the download manager to set the
 * offline badge. Nothing here notifies RecyclerView when bookList is replaced.
 */
package com.jalvolin.android.mybooks.carousel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.R
import com.jalvolin.android.api.DatabaseClient
import com.jalvolin.android.api.model.BookModel
import com.jalvolin.common.databinding.ItemBookCardBinding
import com.jalvolin.extensions.setVisible
import org.joda.time.format.DateTimeFormat

class HorizontalMyBooksAdapter(
    val clickListener: ItemClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Adapter positions index straight into this list in both binding and click handling.
     */
    var bookList = listOf<BookModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemBookCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        val holder = HorizontalMyBooksViewHolder(binding)
        // Listeners are set once per holder, and the position is read at click time, so a recycled
        // holder reports the book it currently shows. NO_POSITION is skipped because indexing the
        // list with it would fail.
        binding.mRoot.setOnClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                clickListener.onItemClicked(bookList[holder.adapterPosition])
            }
        }

        binding.mRoot.setOnLongClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                clickListener.onItemLongClicked(bookList[holder.adapterPosition])
                // Returning true consumes the long press, so the plain click listener does not
                // also fire.
                true
            } else false
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever builds this holder type.
        holder as HorizontalMyBooksViewHolder
        val book = bookList[position]
        holder.binding.apply {
            val context = holder.itemView.context
            // Every card field is set on each bind because recycled holders keep the values from
            // the book they showed before.
            showBookAsRead = false
            cover = book.cover
            DatabaseClient.updateBadges(bookCardBadges, book, null)
            setVisible(bookCardRating, false)
            val formattedAuthorName = DatabaseClient.getAuthorFormatted(book, context)
            // Both values come from the first edition with available_to, so they are null together
            // or set together.
            val lendedBook = book.editions.firstOrNull { it.available_to != null }

            val expired =
                book.editions.firstOrNull { it.available_to != null }?.available_to
            if (lendedBook != null && expired != null) {
                bookCardAuthor.text = DateTimeFormat.shortDate().print(expired)
            } else {
                bookCardAuthor.text = formattedAuthorName
            }

            // Size depends on book.title even when the expiry label replaces it: a 20-character
            // title gets 13f, and a 19-character title gets 15f.
            if (book.title.length > 19) {
                bookCardTitle.textSize = 13f
            } else {
                bookCardTitle.textSize = 15f
            }

            val displayUserProgress = DatabaseClient.shouldDisplayUserProgress(book)
            setVisible(bookCardProgress, displayUserProgress)
            if (displayUserProgress) {
                bookCardProgress.text = context.getString(
                    R.string.general_percentage,
                    book.progressPercentage,
                )
            }

            // Stays false when there are no editions. With 3 editions and 2 downloaded, 3 != 2
            // gives false.
            var allEditionsDownloaded = false
            if (book.editions.isNotEmpty()) {
                val appComponent = DatabaseClient.appComponent(context)
                val downloadManager = appComponent.downloadManager()

                var downloadedEditions = 0
                book.editions.forEach { edition ->
                    if (downloadManager.isBookDownloaded(edition.isbn, edition.format)) {
                        downloadedEditions++
                    }
                }
                allEditionsDownloaded = book.editions.size == downloadedEditions
            }
            bookCardBadges.toggleOfflineBadge(allEditionsDownloaded)

            // Text color is set in both branches so a recycled card does not keep the red from a
            // lent book.
            if (lendedBook != null) {
                bookCardTitle.text = context.getString(R.string.general_expires)
                bookCardTitle.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.raspberry_red_dark,
                    ),
                )
            } else {
                bookCardTitle.text = book.title

                bookCardTitle.setTextColor(
                    ContextCompat.getColor(context, R.color.header_text_color),
                )
            }
        }
    }

    override fun getItemCount(): Int = bookList.size

    class HorizontalMyBooksViewHolder(
        val binding: ItemBookCardBinding,
    ) : RecyclerView.ViewHolder(binding.mRoot)

    interface ItemClickListener {
        fun onItemClicked(bookModel: BookModel)

        fun onItemLongClicked(bookModel: BookModel)
    }
}
