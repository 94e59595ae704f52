/*
 * Request that names a book, the time of its latest bookmark update and, optionally, the consuming
 * format, which Gson writes under "bookId", "latestupdate" and "latestformat". It can be built
 * from raw values or copied from an offline start or stop record.
 */
package com.jalvolin.android.domain.bookmarks.model;

import com.jalvolin.android.api.model.BookConsumingFormat;
import com.jalvolin.android.api.model.StartConsumeOfflineDTO;
import com.jalvolin.android.api.model.StopConsumeOfflineDTO;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class BookmarkRequest {

	@SerializedName("bookId")
	public int bookId;
	@SerializedName("latestupdate")
	public DateTime latestUpdate;
	@SerializedName("latestformat")
	public BookConsumingFormat format;

	public BookmarkRequest(int bookId, DateTime latestUpdate) {
		this.bookId = bookId;
		this.latestUpdate = latestUpdate;
	}

	public BookmarkRequest(int bookId, DateTime latestUpdate, BookConsumingFormat format) {
		this.bookId = bookId;
		this.latestUpdate = latestUpdate;
		this.format = format;
	}

	public BookmarkRequest(StartConsumeOfflineDTO start) {
		this.bookId = start.getBookId();
		this.latestUpdate = start.getTimestamp();
		this.format = start.getFormat();
	}

	/**
	 * A stop record supplies no format, so format stays null here, as it does with the
	 * two-argument constructor.
	 */
	public BookmarkRequest(StopConsumeOfflineDTO stop) {
		this.bookId = stop.getBookId();
		this.latestUpdate = stop.getTimestamp();
	}

	public int getBookId() {
		return bookId;
	}

	public BookConsumingFormat getFormat() {
		return format;
	}

	public DateTime getLatestUpdate() {
		return latestUpdate;
	}
}
