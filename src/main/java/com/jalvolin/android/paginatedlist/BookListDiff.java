/*
 * Compares two snapshots of a book list for DiffUtil and matches rows by book id.
 */
package com.jalvolin.android.paginatedlist;

import androidx.recyclerview.widget.DiffUtil;

import com.jalvolin.android.api.model.BookModel;

import java.util.List;

public class BookListDiff extends DiffUtil.Callback {
    public final List<? extends BookModel> oldBooks;
    public final List<? extends BookModel> newBooks;

    public BookListDiff(List<? extends BookModel> oldBooks, List<? extends BookModel> newBooks) {
        this.oldBooks = oldBooks;
        this.newBooks = newBooks;
    }

    @Override public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Besides equal data, a row must keep the parity of its position. A book that moves from
        // position 3 to 4 is reported as changed and rebound even though its data is the same.
        return oldBooks.get(oldItemPosition).realEquals(newBooks.get(newItemPosition)) && oldItemPosition % 2 == newItemPosition % 2;
    }

    @Override public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldBooks.get(oldItemPosition).getId() == newBooks.get(newItemPosition).getId();
    }

    @Override public int getNewListSize() {
        return newBooks.size();
    }

    @Override public int getOldListSize() {
        return oldBooks.size();
    }
}
