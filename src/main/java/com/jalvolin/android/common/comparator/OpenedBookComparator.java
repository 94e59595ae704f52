/*
 * Orders books by their latest-update time, placing books that have one before books that do not,
 * in either direction. Equal times, or missing times on both sides, go on to a new
 * SavedBookComparator of the same direction, which itself falls back to title.
 */
package com.jalvolin.android.common.comparator;

import com.jalvolin.android.R;
import com.jalvolin.android.api.model.BookModel;

public class OpenedBookComparator extends BookComparator {

    public OpenedBookComparator(boolean isDescending) {
        super(isDescending);
    }

    @Override
    public int getDisplayNameResource() {
        return isDescending ? R.string.sort_option_opened_desc : R.string.sort_option_opened_asc;
    }

    @Override
    public int compare(BookModel b1, BookModel b2) {
        if (b1.equals(b2)) {
            return 0;
        }

        int comp;
        if (b1.hasLatestUpdate() && b2.hasLatestUpdate()) {
            if (isDescending) {
                comp = b2.getLatestUpdate().compareTo(b1.getLatestUpdate());
            } else {
                comp = b1.getLatestUpdate().compareTo(b2.getLatestUpdate());
            }
            // A nonzero date result is final; only equal dates continue to the saved-date
            // tiebreak.
            if (comp != 0) return comp;
        } else {
            if (b1.hasLatestUpdate()) {
                // This -1 or 1 does not depend on isDescending, so books with no update time
                // always sort last.
                return -1;
            } else if (b2.hasLatestUpdate()) {
                return 1;
            }
        }

        // next comparator
        return new SavedBookComparator(isDescending).compare(b1, b2);
    }

    @Override
    public int getId() {
        // Ids 6 and 7 match the keys in BookComparatorUtils.
        return isDescending ? 6 : 7;
    }
}
