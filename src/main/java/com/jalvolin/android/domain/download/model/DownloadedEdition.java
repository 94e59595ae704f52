/*
 * ORMLite row in the downloaded_editions table linking an edition's ISBN and its book id to a
 * stored download file path. It extends SyncableItem and answers getBookId with its own stored
 * book id.
 */
package com.jalvolin.android.domain.download.model;

import com.jalvolin.android.domain.api.interactor.SyncableItem;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "downloaded_editions")
public class DownloadedEdition extends SyncableItem {
    // db column names
    public static final String FIELD_ISBN = "isbn";
    public static final String FIELD_BOOK_ID = "bookId";

    /**
     * isbn alone is the primary key, so two rows can never share an ISBN even under different book
     * ids. uniqueCombo also pairs it with bookId.
     */
    @DatabaseField(columnName = FIELD_ISBN, uniqueCombo = true, id = true)
    public String isbn;

    @DatabaseField(columnName = FIELD_BOOK_ID, uniqueCombo = true)
    public int bookId;

    @DatabaseField
    public String downloadFilePath;

    /**
     * size has no DatabaseField annotation, so it is never persisted, and rows read back from the
     * database keep the default 0.
     */
    public long size = 0;

    public DownloadedEdition() {
        // needed by ormlite
    }

    public DownloadedEdition(String isbn, int bookId, String downloadFilePath) {
        this.isbn = isbn;
        this.bookId = bookId;
        this.downloadFilePath = downloadFilePath;
    }

    @Override
    public int getBookId() {
        return bookId;
    }

    public String getDownloadFilePath() {
        return downloadFilePath;
    }

    public String getIsbn() {
        return isbn;
    }
}
