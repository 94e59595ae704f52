/*
 * Adapts a paged list of books for a RecyclerView, with a description row at position 0 when
 * description is non-null. View types from the header base class take priority. Otherwise position
 * 0 with a description becomes the description row and every other position a book card. Book rows
 * read items from the base class's differ, shifted by its extra item count, and recycled holders
 * of the three handled types have their lifecycle moved to DESTROYED.
 */
package com.jalvolin.dynamiccontent.ui.booklist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.common.databinding.ItemVerticalBookCardComposeBinding
import com.jalvolin.domainmodels.Book
import com.jalvolin.dynamiccontent.databinding.DcBookListDescriptionViewBinding
import com.jalvolin.dynamiccontent.ui.util.HeaderPagedListAdapter
import com.jalvolin.dynamiccontent.ui.util.NetworkStateViewHolder
import com.jalvolin.extensions.isEllipsized
import com.jalvolin.extensions.setVisible
import com.jalvolin.tracking.Tracker
import com.jalvolin.userbooks.ui.BookDecorationViewModel
import com.jalvolin.userbooks.ui.VerticalBookViewHolder

internal class DynamicContentBookListAdapter(
  legacySeriesViewModel: LegacySeriesViewModel,
  val bookDecorationViewModel: BookDecorationViewModel,
  val description: String?,
  val listTrackingId: String?,
  val tracker: Tracker?,
) :
  HeaderPagedListAdapter<Book, RecyclerView.ViewHolder>(
    BookDiffCallback(),
    description != null,
    legacySeriesViewModel
  ) {
  companion object {
    private const val DESCRIPTION_TYPE = 0
    private const val BOOK_TYPE = 1
  }

  /**
   * Any view type other than -1 from the base class is returned unchanged; only -1 falls through
   * to the description or book choice here.
   */
  override fun getItemViewType(position: Int): Int {
    return if (super.getItemViewType(position) != -1) {
      super.getItemViewType(position)
    } else if (position == 0 && description != null) {
      DESCRIPTION_TYPE
    } else {
      BOOK_TYPE
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is DescriptionViewHolder -> {
        holder.markAttached()
        description?.let {
          with(holder.binding) {
            bookListDescription.text = it
            // the text has to be laid out before we can tell whether it is ellipsized and
            // therefore should show the expand/collapse button
            bookListDescription.doOnLayout {
              // The toggle shows when the text is already ellipsized or its laid-out line count
              // exceeds the holder's collapsed limit, e.g. 5 lines with collapsedMaxLines of 3
              // shows it.
              val shouldShowExpand =
                bookListDescription.isEllipsized ||
                  bookListDescription.layout.lineCount > holder.collapsedMaxLines

              bookListDescriptionToggle.setVisible(shouldShowExpand)
              if (shouldShowExpand) {
                // Only text that can expand gets a click listener on the layout.
                bookListDescriptionLayout.setOnClickListener(holder.toggleClickListener)
              }
            }
          }
        }
      }
      is NetworkStateViewHolder -> super.onBindViewHolder(holder, position)
      is VerticalBookViewHolder -> {
        holder.markAttached()
        // Adapter positions count the base class's extra rows, so with two extra items position 5
        // reads list index 3.
        val offset = position - this.extraItemCount

        // Adapted from AsyncPagedListDiffer.getItem(...)
        val differ = this.differ

        // A snapshot, when present, is read directly without calling loadAround. Otherwise the
        // live paged list is told to load around the offset before the item is read. With neither
        // list, binding throws.
        val current = differ.snapshot
        val item = if (current != null) {
          current[offset]
        } else {
          val newResult = differ.pagedList
          if (newResult != null) {
            newResult.loadAround(offset)
            newResult[offset]
          } else {
              throw IndexOutOfBoundsException("Item count is zero, getItem() call is invalid")
          }
        }
        holder.bind(item as Book, position)
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)

    return when (viewType) {
      DESCRIPTION_TYPE -> {
        val binding =
          DcBookListDescriptionViewBinding.inflate(layoutInflater, parent, false)
        DescriptionViewHolder(binding)
      }
      BOOK_TYPE -> {
        val binding = ItemVerticalBookCardComposeBinding.inflate(layoutInflater, parent, false)
        VerticalBookViewHolder(binding, bookDecorationViewModel, listTrackingId, tracker,)
      }
      else -> {
        // Types other than the two constants, such as those the base class reports, are created by
        // the base class.
        super.onCreateViewHolder(parent, viewType)
      }
    }
  }

  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    super.onViewRecycled(holder)
    val newLifecycleState = Lifecycle.State.DESTROYED
    // Recycled holders of other types keep their current lifecycle state.
    when (holder) {
      is VerticalBookViewHolder -> holder.lifecycleRegistry.currentState = newLifecycleState
      is DescriptionViewHolder -> holder.lifecycleRegistry.currentState = newLifecycleState
      is NetworkStateViewHolder -> holder.lifecycleRegistry.currentState = newLifecycleState
    }
  }
}
