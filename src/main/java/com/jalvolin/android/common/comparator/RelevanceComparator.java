/*
 * Sort option that treats every pair of books as equal, so a stable sort such as List.sort leaves
 * the list in its existing order. It has the single id 12 and is always ascending.
 */
package com.jalvolin.android.common.comparator;

import com.jalvolin.android.R;
import com.jalvolin.android.api.model.BookModel;

public class RelevanceComparator extends BookComparator {

    public RelevanceComparator() {
        super(false);
    }

    @Override
    public int getDisplayNameResource() {
        return R.string.sort_option_relevance;
    }

    @Override
    public int compare(BookModel b1, BookModel b2) {
        return 0;
    }

    @Override
    public int getId() {
        return 12;
    }
}
