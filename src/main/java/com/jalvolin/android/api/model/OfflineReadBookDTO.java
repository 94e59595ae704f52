/*
 * OrmLite row in offline_read_books recording an action string for one book. bookId is the primary
 * key, so the table holds at most one action per book.
 */
package com.jalvolin.android.api.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import timber.log.Timber;

@DatabaseTable(tableName = "offline_read_books")
public class OfflineReadBookDTO {

    public static final String BOOK_ID = "bookid";
    public static final String ACTION = "action";
    public static final String ADDED = "added";
    public static final String DELETED = "deleted";

    @DatabaseField(id = true, columnName = BOOK_ID)
    public int bookId;
    @DatabaseField(columnName = ACTION)
    public String action;

    public OfflineReadBookDTO(int bookId, String action) {
        // Only ADDED and DELETED are expected. Any other action is logged at verbose level but
        // still stored, so this constructor never rejects a value.
        if(!action.equals(ADDED) && !action.equals(DELETED)) {
            Timber.v("Created OfflineReadBookDTO with unsupported acction");
        }
        this.bookId = bookId;
        this.action = action;
    }

    @SuppressWarnings("UnusedDeclaration")
    public OfflineReadBookDTO() {
        //intentionally empty
    }

    public String getAction() {
        return action;
    }

    public int getBookId() {
        return bookId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }
}
