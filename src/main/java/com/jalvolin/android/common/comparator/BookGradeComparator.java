package com.jalvolin.android.common.comparator;

import com.jalvolin.android.R;
import com.jalvolin.android.api.model.BookModel;

public class BookGradeComparator extends BookComparator {

    /**
     * Books with equal grades fall back to ascending title order.
     */
    public BookComparator nextComparator = new BookTitleComparator(false);

    public BookGradeComparator(boolean isDescending) {
        super(isDescending);
    }

    @Override
    public int getDisplayNameResource() {
        return isDescending ? R.string.sort_option_rating_desc : R.string.sort_option_rating_asc;
    }

    @Override
    public int compare(BookModel b1, BookModel b2) {
        if (b1.equals(b2)) {
            return 0;
        }

        int comp;
        Float grade1 = b1.getGrade();
        Float grade2 = null;
        // b2 may be null here; it is then treated as having no grade.
        if (b2 != null) {
            grade2 = b2.getGrade();
        }

        if (grade1 != null && grade2 != null) {
            if (isDescending) {
                comp = grade2.compareTo(grade1);
            } else {
                comp = grade1.compareTo(grade2);
            }
        } else {
            // Reached when either grade is missing. A graded b1 goes before b2 when descending and
            // after it otherwise; an ungraded b1 gets the opposite result, unless b2 is an
            // ungraded book too, in which case the two count as equal.
            if (grade1 != null) {
                comp = isDescending ? -1 : 1;
            } else if (grade2 == null && b2 != null) {
                comp = 0;
            } else {
                comp = isDescending ? 1 : -1;
            }
        }

        if (comp == 0 && nextComparator != null) {
            return nextComparator.compare(b1, b2);
        }

        return comp;
    }

    @Override
    public int getId() {
        return isDescending ? 0 : 1;
    }
}
