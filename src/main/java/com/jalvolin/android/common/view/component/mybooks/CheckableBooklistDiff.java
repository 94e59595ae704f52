/*
 * Supplies RecyclerView's DiffUtil with the rules for comparing two snapshots of a checkable book
 * list. Rows match by book id, and a matched row is unchanged only when both its book data and its
 * checked state agree. Each snapshot pairs a book list with a map from book to checked flag, and
 * each map is looked up with the book found at each position.
 */
package com.jalvolin.android.common.view.component.mybooks;

import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.DiffUtil;

import com.jalvolin.android.api.model.BookModel;

import java.util.List;
import java.util.Map;

public final class CheckableBooklistDiff extends DiffUtil.Callback {
    public final List<? extends BookModel> oldBooks;
    public final List<? extends BookModel> newBooks;
    /**
     * Checked flags per book for each snapshot. A missing entry is not the same as an entry
     * holding false: only a missing entry on both sides counts as equal.
     */
    public final Map<BookModel, ObservableBoolean> oldCheckedItems;
    public final Map<BookModel, ObservableBoolean> newCheckedItems;

    public CheckableBooklistDiff(List<? extends BookModel> oldBooks, List<? extends BookModel> newBooks,
            Map<BookModel, ObservableBoolean> oldCheckedItems,
            Map<BookModel, ObservableBoolean> newCheckedItems) {
        this.oldBooks = oldBooks;
        this.newBooks = newBooks;

        this.oldCheckedItems = oldCheckedItems;
        this.newCheckedItems = newCheckedItems;
    }

    @Override public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        boolean contentsAreTheSame = true;

        // Compare the checked state; a missing entry on both sides counts as the same
        ObservableBoolean oldIsChecked = oldCheckedItems.get(oldBooks.get(oldItemPosition));
        ObservableBoolean newIsChecked = newCheckedItems.get(newBooks.get(newItemPosition));

        if (oldIsChecked != null || newIsChecked != null) {
            // Example: old true and new false gives false. Old present and new missing gives
            // false, since equals on null is false, and the reverse case gives false through the
            // reference check.
            if (oldIsChecked != null && newIsChecked != null) {
                contentsAreTheSame = oldIsChecked.get() == newIsChecked.get();
            } else if (oldIsChecked != null) {
                contentsAreTheSame = oldIsChecked.equals(newIsChecked);
            } else {
                contentsAreTheSame = oldIsChecked == newIsChecked;
            }
        }

        return contentsAreTheSame
                && oldBooks.get(oldItemPosition).realEquals(newBooks.get(newItemPosition));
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
