/*
 * OrmLite row holding one rating per book id, the id being the primary key. Because DatabaseTable
 * gives no tableName, the table name is derived from the class name.
 */
package com.jalvolin.android.api.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class RatingOfflineDTO {

    @DatabaseField(id = true)
    @SuppressWarnings("UnusedDeclaration")
    public int bookId;

    @DatabaseField
    @SuppressWarnings("UnusedDeclaration")
    public int rating;

    @SuppressWarnings("UnusedDeclaration")
    public RatingOfflineDTO() {
    }

    @SuppressWarnings("UnusedDeclaration")
    public int getBookId() {
        return bookId;
    }

    @SuppressWarnings("UnusedDeclaration")
    public int getRating() {
        return rating;
    }

    public RatingOfflineDTO(int bookId, int rating) {
        this.bookId = bookId;
        this.rating = rating;
    }
}
