/*
 * Abstract binding for the search result summary layout; the constructor takes every mapped view
 * but keeps only the four TextViews as fields, exposing the summary and the books, authors and
 * narrators counts.
 */
package com.jalvolin.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.ViewDataBinding;

public abstract class SearchResultInformationBinding extends ViewDataBinding {

    public static final int clinitFlag;

    static {
        clinitFlag = 0;
    }

    public SearchResultInformationBinding(Object bindingComponent, View root, int localFieldCount, TextView authorsCount, TextView booksCount, View divider, Flow flow, View horizontalDivider, TextView narratorsCount, TextView searchResultSummary, View secondDivider) {
        super(bindingComponent, root, localFieldCount);
        // The fields are final, so each must be assigned here before the constructor ends.
        this.authorsCount = authorsCount;
        this.booksCount = booksCount;
        this.narratorsCount = narratorsCount;
        this.searchResultSummary = searchResultSummary;
    }

    public final TextView authorsCount;
    public final TextView booksCount;
    public final TextView narratorsCount;
    public final TextView searchResultSummary;
}
