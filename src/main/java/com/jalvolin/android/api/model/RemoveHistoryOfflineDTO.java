/*
 * Single-column OrmLite row in remove_history_offline holding a book id as its primary key, so
 * each book appears at most once. Gson reads and writes the id under the key bookid.
 */
package com.jalvolin.android.api.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "remove_history_offline")
public class RemoveHistoryOfflineDTO {

    @SuppressWarnings("UnusedDeclaration") //it is used reflectively
    @DatabaseField(id = true)
    @SerializedName("bookid")
    public int bookId;

    @SuppressWarnings("UnusedDeclaration")
    public RemoveHistoryOfflineDTO() {
    }

    public int getBookId() {
        return bookId;
    }

    public RemoveHistoryOfflineDTO(int bookId) {
        this.bookId = bookId;
    }
}
