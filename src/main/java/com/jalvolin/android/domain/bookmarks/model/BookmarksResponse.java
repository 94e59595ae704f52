/*
 * Gson model of a HAL bookmarks response, where the list of readings sits nested under
 * "_embedded". The outer getter and setter hide that nesting from callers.
 */
package com.jalvolin.android.domain.bookmarks.model;

import com.jalvolin.android.api.hal.HalLinks;
import com.jalvolin.android.api.model.Reading;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BookmarksResponse {

	@SerializedName("count")
	public int count;
	@SerializedName("_links")
	public HalLinks links;
	@SerializedName("_embedded")
	public Embedded embedded;

	public BookmarksResponse() {
	}

	public List<Reading> getBookmarks() {
		// A missing _embedded object gives a new empty list, but an _embedded object with no
		// bookmarks array still returns null.
		return embedded == null ? new ArrayList<Reading>() : embedded.getBookmarks();
	}

	public int getCount() {
		return count;
	}

	public void setBookmarks(List<Reading> bookmarks) {
		// Each call replaces the embedded object with a fresh one.
		embedded = new Embedded();
		embedded.setBookmarks(bookmarks);
	}

	public class Embedded {

		@SerializedName("bookmarks")
		public List<Reading> bookmarks;

		private Embedded() {
		}

		public List<Reading> getBookmarks() {
			return bookmarks;
		}

		public void setBookmarks(List<Reading> bookmarks) {
			this.bookmarks = bookmarks;
		}
	}
}
