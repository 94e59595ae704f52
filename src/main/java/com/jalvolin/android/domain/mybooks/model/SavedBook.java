/*
 * ORMLite row in saved_books keyed by book id, with a Joda DateTime date. Gson maps the id from
 * the lowercase JSON key bookid.
 */
package com.jalvolin.android.domain.mybooks.model;

import com.jalvolin.android.domain.api.interactor.SyncableItem;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;

@DatabaseTable(tableName = "saved_books")
public class SavedBook extends SyncableItem {

    @SerializedName("bookid")
    @DatabaseField(id = true)
    public int bookId;

    @DatabaseField
    public DateTime date;

    /**
     * The no-arg constructor stamps the current time. That value stays unless ORMLite, Gson or
     * setDate later overwrites date.
     */
    public SavedBook() {
        this.date = new DateTime();
    }

    /**
     * Takes the date as given, so a null date is stored as null.
     */
    public SavedBook(int bookId, DateTime date) {
        this.bookId = bookId;
        this.date = date;
    }

    @Override
    public int getBookId() {
        return bookId;
    }

    public DateTime getDate() {
        return date;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }
}
