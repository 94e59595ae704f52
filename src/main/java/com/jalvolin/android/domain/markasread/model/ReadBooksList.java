/*
 * Wraps a list of ReadBook entries, keeping the passed list reference as is.
 */
package com.jalvolin.android.domain.markasread.model;

import java.util.List;

public class ReadBooksList {

    public List<ReadBook> bookIds;

    public ReadBooksList(List<ReadBook> bookIds) {
        this.bookIds = bookIds;
    }

    public List<ReadBook> getBookIds() {
        return bookIds;
    }
}
