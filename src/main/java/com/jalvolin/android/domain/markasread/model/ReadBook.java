/*
 * ORMLite row in the marked_as_read table, one per book id. Gson serializes it under the key
 * bookId, and it reports the id through SyncableItem's getBookId.
 */
package com.jalvolin.android.domain.markasread.model;

import com.jalvolin.android.domain.api.interactor.SyncableItem;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "marked_as_read")
public class ReadBook extends SyncableItem {

    /**
     * bookId is the primary key, so a book is stored as read at most once.
     */
    @SerializedName("bookId")
    @DatabaseField(id = true)
    public int bookId;

    public ReadBook() {
        // Needed by ormlite
    }

    public ReadBook(int bookId) {
        this.bookId = bookId;
    }

    @Override
    public int getBookId() {
        return bookId;
    }
}
