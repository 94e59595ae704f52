package com.jalvolin.android.common.comparator;

import com.jalvolin.android.R;
import com.jalvolin.android.api.model.BookModel;

public class PublishedComparator extends BookComparator {

    public PublishedComparator(boolean isDescending) {
        super(isDescending);
    }

    @Override
    public int getDisplayNameResource() {
        return isDescending ? R.string.sort_option_published_desc : R.string.sort_option_published_asc;
    }

    @Override
    public int compare(BookModel b1, BookModel b2) {

        int comp = 0;
        // Equal books return 0 before their publication dates are read.
        if (b1.equals(b2)) {
            return 0;
        }

        if (b1.getPublished() != null && b2.getPublished() != null) {

            if (isDescending) {
                comp = b2.getPublished().compareTo(b1.getPublished());
            } else {
                comp = b1.getPublished().compareTo(b2.getPublished());
            }

        } else {
            // If one or both dates are missing, a dated b1 goes first when descending and last
            // otherwise. An undated b1 gets the opposite result when b2 is dated; two undated books are equal.
            if (b1.getPublished() != null) {
                return isDescending ? -1 : 1;
            } else if (b2.getPublished() != null) {
                return isDescending ? 1 : -1;
            }
        }

        // Equal dates return 0; there is no tie-break.
        return comp;
    }

    @Override
    public int getId() {
        return isDescending ? 10 : 11;
    }
}
