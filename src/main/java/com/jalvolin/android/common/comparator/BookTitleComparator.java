/*
 * Orders books by title with String.compareTo, which is case-sensitive and compares UTF-16 code
 * units, so "Zebra" sorts before "apple". It applies no further tiebreak.
 */
package com.jalvolin.android.common.comparator;

import com.jalvolin.android.R;
import com.jalvolin.android.api.model.BookModel;

public class BookTitleComparator extends BookComparator {

    public BookTitleComparator(boolean isDescending) {
        super(isDescending);
        new BookAuthorComparator(false, true, null);
    }

    public BookTitleComparator(boolean isDescending, BookComparator nextComparator) {
        super(isDescending);
    }

    @Override
    public int getDisplayNameResource() {
        return isDescending ? R.string.sort_option_title_desc : R.string.sort_option_title_asc;
    }

    @Override
    public int compare(BookModel b1, BookModel b2) {
        if (b1.equals(b2)) {
            return 0;
        }

        int comp = 0;
        String title1 = b1.getTitle();
        String title2 = b2.getTitle();
        if (!isDescending) {
            // Descending swaps the operands, so "Alpha" against "Beta" gives a negative result
            // ascending and a positive one descending.
            comp = title1.compareTo(title2);
        } else {
            comp = title2.compareTo(title1);
        }

        return comp;
    }

    @Override
    public int getId() {
        // Ids 2 and 3 match the keys in BookComparatorUtils.
        return isDescending ? 2 : 3;
    }
}
