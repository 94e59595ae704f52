/*
 * Wraps a list of SavedBook entries, storing the given list reference directly.
 */
package com.jalvolin.android.domain.mybooks.model;

import java.util.List;

public class MySavedBooks {

    public List<SavedBook> savedBooks;

    public MySavedBooks(List<SavedBook> savedBooks) {
        this.savedBooks = savedBooks;
    }

    public List<SavedBook> getSavedBooks() {
        return savedBooks;
    }
}
