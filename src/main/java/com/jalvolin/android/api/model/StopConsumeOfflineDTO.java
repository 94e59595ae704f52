/*
 * Queued stop event in stop_consume_offline holding a book id and a timestamp, built either
 * directly or from a BookmarkRequest. equals and hashCode depend on bookId only, matching the
 * table key, so two stops for the same book compare equal whatever their timestamps.
 */
package com.jalvolin.android.api.model;

import com.jalvolin.android.domain.bookmarks.model.BookmarkRequest;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;

@DatabaseTable(tableName = "stop_consume_offline")
public class StopConsumeOfflineDTO {

    @SuppressWarnings("UnusedDeclaration")
    @DatabaseField(id = true)
    @SerializedName("bookid")
    public int bookId;

    @DatabaseField()
    @SerializedName("latestupdate")
    public DateTime timestamp;

    public StopConsumeOfflineDTO(int bookId, DateTime timestamp) {
        this.bookId = bookId;
        this.timestamp = timestamp;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || StopConsumeOfflineDTO.class != o.getClass()) {
            return false;
        }

        StopConsumeOfflineDTO dto = (StopConsumeOfflineDTO) o;

        // The timestamp plays no part here; stops for book 5 at two different times are equal.
        return bookId == dto.bookId;

    }

    public int getBookId() {
        return bookId;
    }

    public DateTime getTimestamp() {
        return timestamp;
    }

    @Override
    public int hashCode() {
        // The hash is the book id itself, which keeps it consistent with equals; book 5 hashes to
        // 5.
        int result = bookId;
        return result;
    }

    @SuppressWarnings("UnusedDeclaration")
    public StopConsumeOfflineDTO() {
    }

    public StopConsumeOfflineDTO(BookmarkRequest bookmark) {
        this.bookId = bookmark.getBookId();
        this.timestamp = bookmark.getLatestUpdate();
    }
}
