/*
 * Base for every book sort option: a Comparator over BookModel that also reports a display string
 * resource and a numeric id, with its direction fixed at construction.
 */
package com.jalvolin.android.common.comparator;

import com.jalvolin.android.api.model.BookModel;

import java.util.Comparator;

public abstract class BookComparator implements Comparator<BookModel> {
    public final boolean isDescending;
    public int forcedDisplayName;
    public boolean selected = false;

    public BookComparator(boolean isDescending) {
        this.isDescending = isDescending;
    }

    public abstract int getDisplayNameResource();

    public abstract int getId();

}
