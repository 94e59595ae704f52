/*
 * ORMLite row in finished_books, keyed by book id and holding the DateTime when the book was
 * finished. Gson uses the keys bookId and finishedDate.
 */
package com.jalvolin.android.domain.myhistory.model;

import com.jalvolin.android.domain.api.interactor.SyncableItem;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;

@DatabaseTable(tableName = "finished_books")
public class FinishedBook extends SyncableItem {

    @SerializedName("bookId")
    @DatabaseField(id = true)
    public int bookId;

    @SerializedName("finishedDate")
    @DatabaseField
    public DateTime finishedDate;

    public FinishedBook() {
        // Needed by ORMLITE
    }

    /**
     * Only the id has a setter afterwards, so finishedDate changes only through the public field
     * or this constructor.
     */
    public FinishedBook(int bookID, DateTime finishedDate) {
        this.bookId = bookID;
        this.finishedDate = finishedDate;
    }

    @Override
    public int getBookId() {
        return bookId;
    }

    public DateTime getFinishedDate() {
        return finishedDate;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

}
