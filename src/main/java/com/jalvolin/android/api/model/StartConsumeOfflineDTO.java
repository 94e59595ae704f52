/*
 * Queued start event in start_consume_offline, copied from a BookmarkRequest: book id,
 * latest-update timestamp and consuming format. equals and hashCode use only bookId and format and
 * ignore the timestamp, so two events for the same book and format at different times compare
 * equal. The table itself is keyed by bookId alone.
 */
package com.jalvolin.android.api.model;

import com.jalvolin.android.domain.bookmarks.model.BookmarkRequest;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;

@DatabaseTable(tableName = "start_consume_offline")
public class StartConsumeOfflineDTO {

    @SuppressWarnings("UnusedDeclaration")
    @DatabaseField(id = true)
    @SerializedName("bookid")
    public int bookId;

    @DatabaseField()
    @SerializedName("latestupdate")
    public DateTime timestamp;

    @DatabaseField()
    @SerializedName("latestformat")
    public BookConsumingFormat format;

    @SuppressWarnings("UnusedDeclaration")
    public StartConsumeOfflineDTO() {
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || StartConsumeOfflineDTO.class != o.getClass()) {
            return false;
        }

        StartConsumeOfflineDTO dto = (StartConsumeOfflineDTO) o;

        if (bookId != dto.bookId) {
            return false;
        }
        // Enum constants are singletons, so == compares formats correctly, and two null formats
        // count as equal.
        return format == dto.format;

    }

    public int getBookId() {
        return bookId;
    }

    public BookConsumingFormat getFormat() {
        return format;
    }

    public DateTime getTimestamp() {
        return timestamp;
    }

    @Override
    public int hashCode() {
        int result = bookId;
        // Mixes the book id with the format hash using the usual multiplier of 31.
        // format.hashCode() is called without a null check, so format must be set before the
        // object is hashed.
        result = 31 * result + format.hashCode();
        return result;
    }

    public StartConsumeOfflineDTO(BookmarkRequest bookmarkRequest) {
        this.bookId = bookmarkRequest.getBookId();
        this.timestamp = bookmarkRequest.getLatestUpdate();
        // The format is stored as given, without the folding Reading.setLatestFormat applies, so
        // AudioBookStreaming stays AudioBookStreaming.
        this.format = bookmarkRequest.getFormat();
    }
}
