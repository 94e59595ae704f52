/*
 * Tells DiffUtil how two book lists differ. Books match by id. A matched book counts as unchanged
 * when its progress and its saved, downloaded, consuming and read flags all agree.
 */
package com.jalvolin.android.common.view.recycler_diffs

import androidx.recyclerview.widget.DiffUtil
import com.jalvolin.android.api.model.BookModel

class BookListDiff(val oldBooks: List<BookModel>, val newBooks: List<BookModel>) :
    DiffUtil.Callback() {

    /**
     * Fields other than these five are ignored, so a change to any of them alone produces no item
     * update.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldBook = oldBooks[oldItemPosition]
        val newBook = newBooks[newItemPosition]

        return oldBook.progressFloat == newBook.progressFloat
                && oldBook.isAddedToMyBooks == newBook.isAddedToMyBooks
                && oldBook.isDownloaded == newBook.isDownloaded
                && oldBook.isCurrentlyConsuming == newBook.isCurrentlyConsuming
                && oldBook.isRead == newBook.isRead
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldBooks[oldItemPosition].id == newBooks[newItemPosition].id

    override fun getNewListSize(): Int = newBooks.size

    override fun getOldListSize(): Int = oldBooks.size

}
