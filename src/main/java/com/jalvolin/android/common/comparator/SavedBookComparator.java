/*
 * Orders books by saved date, placing books with a wished date ahead of those without in either
 * direction, and falls back to title in the same direction when the dates tie or both are missing.
 */
package com.jalvolin.android.common.comparator;

import com.jalvolin.android.R;
import com.jalvolin.android.api.model.BookModel;

public class SavedBookComparator extends BookComparator {

    public SavedBookComparator(boolean isDescending) {
        super(isDescending);
    }

    @Override
    public int getDisplayNameResource() {
        return isDescending ? R.string.sort_option_saved_desc : R.string.sort_option_saved_asc;
    }

    @Override
    public int getId() {
        // Ids 8 and 9 match the keys in BookComparatorUtils.
        return isDescending ? 8 : 9;
    }

    @Override
    public int compare(BookModel b1, BookModel b2) {

        if (b1.equals(b2)) {
            return 0;
        }
        int comp;
        if (b1.hasWishedDate() && b2.hasWishedDate()) {
            if (isDescending) {
                comp = b2.getSavedDate().compareTo(b1.getSavedDate());
            } else {
                comp = b1.getSavedDate().compareTo(b2.getSavedDate());
            }
            // Only an exact tie, such as two books saved at the same instant, goes on to the title
            // comparison below.
            if (comp != 0) {
                return comp;
            }
        } else {
            if (b1.hasWishedDate()) {
                // A fixed -1 or 1, whatever isDescending is, so books with no date always end up
                // last.
                return -1;
            } else if (b2.hasWishedDate()) {
                return 1;
            }
        }

        // next comparator
        return new BookTitleComparator(isDescending).compare(b1, b2);
    }
}
