/*
 * Single-column OrmLite row keyed by book id, in a table named from the class because no tableName
 * is given. Gson uses the key bookid for it.
 */
package com.jalvolin.android.api.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class SavedBookOffline {

    @SuppressWarnings("UnusedDeclaration")
    @DatabaseField(id = true)
    @SerializedName("bookid")
    public int bookId;

    @SuppressWarnings("UnusedDeclaration")
    public SavedBookOffline() {
    }

    public int getBookId() {
        return bookId;
    }

    public SavedBookOffline(int bookId) {
        this.bookId = bookId;
    }
}
