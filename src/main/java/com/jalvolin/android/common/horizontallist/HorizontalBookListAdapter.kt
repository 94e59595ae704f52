/*
 * Binds book models into cards for a horizontal list. onCreateViewHolder inflates a card binding
 * and hands it, with the shared Listener, to HorizontalBookListViewHolder. onBind fills the card
 * and routes taps and long presses on its root to the Listener with that book, and onRecycled
 * removes those handlers again.
 */
package com.jalvolin.android.common.horizontallist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.R
import com.jalvolin.android.api.DatabaseClient
import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.api.model.getFormattedRating
import com.jalvolin.android.paginatedlist.BookListAdapter
import com.jalvolin.common.databinding.ItemBookCardBinding
import com.jalvolin.dynamiccontent.R.string

class HorizontalBookListAdapter(private val listener: Listener) : BookListAdapter() {

  interface Listener {
    fun onBookClicked(bookModel: BookModel)

    fun onBookLongClicked(bookModel: BookModel)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val binding = ItemBookCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return HorizontalBookListViewHolder(binding, listener)
  }

  class HorizontalBookListViewHolder(
      private val binding: ItemBookCardBinding,
      private val listener: Listener
  ) : BaseBookListViewHolder(binding.root) {

    /**
     * With a null model only showBookAsRead is reset, to false; the cover, texts and click
     * handlers keep whatever an earlier bind set.
     */
    override fun onBind(bookModel: BookModel?) {
      binding
          .apply {
            showBookAsRead = bookModel?.isRead() ?: false
            bookModel?.let { book ->
              cover = book.cover
              DatabaseClient.updateBadges(bookCardBadges, book, null)
              string.setVisible(bookCardProgress, false)
              bookCardTitle.apply {
                text = book.title
                // Titles longer than 19 characters get the smaller size: a 20-character title is
                // drawn at 13sp, a 19-character one at 15sp.
                textSize = if (book.title.length > 19) 13f else 15f
              }
              bookCardAuthor.text =
                  DatabaseClient.getAuthorFormatted(book, itemView.context)

              if (book.hasRating()) {
                bookCardRating.apply {
                  // A red star marks books with a user grade above zero; other rated books get the
                  // plain star.
                  string.setDrawableStart(
                      this,
                      if (book.userGrade > 0) R.drawable.ic_star_red_12
                      else R.drawable.ic_star_12
                  )
                  text = book.getFormattedRating()
                }
              }

              string.setVisible(bookCardRating, book.hasRating())
              root.setOnClickListener { listener.onBookClicked(book) }
              root.setOnLongClickListener {
                listener.onBookLongClicked(book)
                // Returning true consumes the long press, so no click follows it.
                true
              }
            }
          }
    }

    override fun onRecycled() {
      // Clearing the handlers stops a recycled card from reporting the book it showed before.
      binding.root.setOnClickListener(null)
      binding.root.setOnLongClickListener(null)
    }
  }
}
