package com.jalvolin.android.domain.bookmarks.service;

import com.jalvolin.android.api.model.Reading;
import com.jalvolin.android.domain.bookmarks.model.BookmarkRequest;
import com.google.common.base.Optional;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * Bookmarks are exposed as Reading objects. Reads return Singles, while add, remove and batch
 * posting return Completables that report only success or failure. getLocalBookmark signals a
 * missing bookmark with an empty Optional instead of an error.
 */
public interface MyBookmarksService {

	/**
	 * Fetches the user's bookmarks
	 *
	 * @return a single with the list of bookmarks
	 */
	Single<List<Reading>> fetchUserBookmarks();

	/**
	 * Gets the locally stored bookmarks
	 */
	Single<List<Reading>> getLocalBookmarks();

	/**
	 * Fetches the remote bookmark with given bookId
	 *
	 * @param bookId   the id of the book
	 */
	Single<Reading> getRemoteBookmark(int bookId);

	/**
	 * Gets the id of the currently consumed book
	 *
	 * @return a single with the currently consumed book id
	 */
	Single<Integer> getCurrentlyConsumedBookIdSingle();

	/**
	 * Gets reading object for a given book id
	 *
	 * @param bookId the book id
	 * @return a single with a Reading object or empty if no object exists
	 */
	Single<Optional<Reading>> getLocalBookmark(int bookId);

	/**
	 * Adds a bookmark for the given request
	 *
	 * @param request the book to add
	 * @return the completable with the result of adding the bookmark
	 */
	Completable addNewBookmark(BookmarkRequest request);

	/**
	 * Removes a bookmark for the given request
	 *
	 * @param request the book to remove
	 * @return the completable with the result of removing the bookmark
	 */
	Completable removeBookmark(BookmarkRequest request);

	/**
	 * Clears the bookmark cache
	 */
	void clearCache();

	/**
	 * Posts the offline bookmark batch
	 */
	Completable postOfflineBatch();
}
