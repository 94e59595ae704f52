/*
 * Keeps the user's bookmarks, called Readings, in a local database and in the remote API. Writes
 * go to the database first and then to the API. If the API call fails, the request is queued in
 * start or stop offline tables, and callers still see completion. postOfflineBatch later replays
 * those queues, starts before stops, and removes each queued row once its request succeeds.
 * fetchUserBookmarks merges server and local copies by their latest update time.
 */
package com.jalvolin.android.domain.api.impl;

import com.jalvolin.android.api.db.DatabaseHelper;
import com.jalvolin.android.api.model.Reading;
import com.jalvolin.android.api.model.StartConsumeOfflineDTO;
import com.jalvolin.android.api.model.StopConsumeOfflineDTO;
import com.jalvolin.android.domain.api.impl.base.ApiDbService;
import com.jalvolin.android.domain.api.retrofit.RetrofitApi;
import com.jalvolin.android.domain.bookmarks.model.BookmarkRequest;
import com.jalvolin.android.domain.bookmarks.service.MyBookmarksService;
import com.google.common.base.Optional;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class ApiMyBookmarksService extends ApiDbService implements MyBookmarksService {
    /**
     * The timeout calls below use the literal 5 seconds rather than this constant.
     */
    public static final int BOOKMARK_API_TIMEOUT_SECONDS = 5;
    /**
     * Sentinel for "no book". getCurrentlyConsumedBookIdSingle returns it, and the single-bookmark
     * lookups reject it.
     */
    public static final int NO_BOOK_ID = -1;

    public ApiMyBookmarksService(RetrofitApi retrofitApi, DatabaseHelper databaseHelper) {
        super(retrofitApi, databaseHelper);
    }

    /**
     * Runs after a successful API call and drops any queued start and stop for the book, since the
     * server now matches the local state.
     */
    private Completable deleteOfflineStartStop(final int bookId) {
        return Completable.fromAction(() -> {
            Object[] args = {Integer.valueOf(bookId)};
            Timber.d("deleting offline start/stop for bookId: %s", args);
            this.db.deleteStartConsumeOffline(bookId);
            this.db.deleteStopConsumeOffline(bookId);
        });
    }

    private Completable postOfflineStart() {
        // Each queued start is posted with a 5-second timeout, and its row is deleted only after
        // the post succeeds. The list is read once, when this method runs. If one post fails, the
        // whole Completable errors and the rows not yet posted stay queued.
        return Observable.fromIterable(this.db.getStartConsumeOfflineList()).flatMapCompletable(startConsumeOfflineDTO -> {
            BookmarkRequest bookmarkRequest = new BookmarkRequest(startConsumeOfflineDTO);
            return this.api.addBookmark(bookmarkRequest.getBookId(), bookmarkRequest).timeout(5L, TimeUnit.SECONDS)
                    .andThen(Completable.fromAction(() -> {
                Object[] args = {bookmarkRequest.getBookId()};
                Timber.d("deleteStartConsumeOffline for bookId: %s", args);
                this.db.deleteStartConsumeOffline(bookmarkRequest.getBookId());
            }));
        });
    }

    private Completable postOfflineStop() {
        // Mirror of postOfflineStart for removals. Each queued stop is deleted only after its
        // removeBookmark call succeeds.
        return Observable.fromIterable(this.db.getStopConsumeOfflineList()).flatMapCompletable(stopConsumeOfflineDTO -> {
            BookmarkRequest bookmarkRequest = new BookmarkRequest(stopConsumeOfflineDTO);
            return this.api.removeBookmark(bookmarkRequest.getBookId(), bookmarkRequest).timeout(5L, TimeUnit.SECONDS)
                    .andThen(Completable.fromAction(() -> {
                Object[] args = {bookmarkRequest.getBookId()};
                Timber.d("deleteStopConsumeOffline for bookId: %s", args);
                this.db.deleteStopConsumeOffline(bookmarkRequest.getBookId());
            }));
        });
    }

    @Override // com.jalvolin.android.domain.bookmarks.service.MyBookmarksService
    public Completable addNewBookmark(final BookmarkRequest bookmarkRequest) {
        // The local write happens first, so the bookmark appears right away. On an API error the
        // start is queued and any pending stop is dropped, so the newest action wins.
        // onErrorComplete hides every failure from the caller.
        return Completable.fromAction(() -> this.db.write(new Reading(bookmarkRequest)))
                .andThen(this.api.addBookmark(bookmarkRequest.getBookId(), bookmarkRequest).doOnError(e -> {
            Object[] args = new Object[0];
            Timber.d("addNewBookmark: addStartConsumeOffline and deleteStopConsumeOffline", args);
            this.db.addStartConsumeOffline(new StartConsumeOfflineDTO(bookmarkRequest));
            this.db.deleteStopConsumeOffline(bookmarkRequest.getBookId());
        }).andThen(deleteOfflineStartStop(bookmarkRequest.getBookId()))).onErrorComplete().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override // com.jalvolin.android.domain.bookmarks.service.MyBookmarksService
    public void clearCache() {
        this.db.removeAllBookmarks();
    }

    @Override // com.jalvolin.android.domain.bookmarks.service.MyBookmarksService
    public Single<List<Reading>> fetchUserBookmarks() {
        // Merge rule per server bookmark: if the book has no local copy, the server copy is used.
        // If the server's latestUpdate is later, the server copy wins. If it is earlier or equal,
        // the local copy is kept. Example: server at 10:05 and local at 10:00 keeps the server
        // copy, while the reverse keeps the local one. Local-only bookmarks are not carried into
        // the result.
        return this.api.getUserBookmarks().flatMap(bookmarksResponse -> {
            ArrayList<Reading> arrayList = new ArrayList<>();
            for (Reading reading : bookmarksResponse.getBookmarks()) {
                Optional<Reading> bookmark = this.db.getBookmark(reading.getBookId());
                if (!bookmark.isPresent()) {
                    arrayList.add(reading);
                } else if (reading.getLatestUpdate().isAfter(bookmark.get().getLatestUpdate())) {
                    arrayList.add(reading);
                } else if (reading.getLatestUpdate().isBefore(bookmark.get().getLatestUpdate())) {
                    arrayList.add(bookmark.get());
                } else {
                    arrayList.add(bookmark.get());
                }
            }
            // The table is cleared and then refilled with the merged list, so the database ends up
            // holding exactly what is returned.
            this.db.clearBookmarks();
            this.db.storeBookmarks(arrayList);
            return Single.<List<Reading>>just(arrayList);
        });
    }

    @Override // com.jalvolin.android.domain.bookmarks.service.MyBookmarksService
    public Single<Integer> getCurrentlyConsumedBookIdSingle() {
        return Single.fromCallable(() -> {
            Optional<Reading> currentlyReadingBookmark = this.db.getCurrentlyReadingBookmark();
            if (currentlyReadingBookmark.isPresent()) {
                return Integer.valueOf(currentlyReadingBookmark.get().getBookId());
            }
            // -1 matches NO_BOOK_ID and means no bookmark is currently being read.
            return -1;
        });
    }

    @Override // com.jalvolin.android.domain.bookmarks.service.MyBookmarksService
    public Single<Optional<Reading>> getLocalBookmark(final int bookId) {
        // The NO_BOOK_ID sentinel is rejected with an error Single instead of a database lookup.
        if (bookId == -1) {
            return Single.error(new IllegalArgumentException());
        }
        return Single.fromCallable(() -> this.db.getBookmark(bookId));
    }

    @Override // com.jalvolin.android.domain.bookmarks.service.MyBookmarksService
    public Single<List<Reading>> getLocalBookmarks() {
        return Single.fromCallable(this.db::getBookmarks);
    }

    @Override // com.jalvolin.android.domain.bookmarks.service.MyBookmarksService
    public Single<Reading> getRemoteBookmark(int bookId) {
        if (bookId == -1) {
            return Single.error(new IllegalArgumentException());
        }
        // A slow server produces a TimeoutException after 5 seconds. The result is delivered on
        // the main thread.
        return this.api.getBookmark(bookId).timeout(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override // com.jalvolin.android.domain.bookmarks.service.MyBookmarksService
    public Completable postOfflineBatch() {
        // concatArray subscribes to the stops only after all starts complete. If any start fails,
        // the stops are not sent in this batch.
        return Completable.concatArray(postOfflineStart(), postOfflineStop());
    }

    @Override // com.jalvolin.android.domain.bookmarks.service.MyBookmarksService
    public Completable removeBookmark(final BookmarkRequest bookmarkRequest) {
        // Removes the bookmark locally first. On an API error the removal is queued as a stop and
        // any queued start is dropped. The caller always sees completion.
        return Completable.fromAction(() -> this.db.removeReading(bookmarkRequest.getBookId()))
                .andThen(this.api.removeBookmark(bookmarkRequest.getBookId(), bookmarkRequest).doOnError(e -> {
            Object[] args = new Object[0];
            Timber.d("removeBookmark: deleteStartConsumeOffline and addStopConsumeOffline", args);
            this.db.deleteStartConsumeOffline(bookmarkRequest.getBookId());
            this.db.addStopConsumeOffline(new StopConsumeOfflineDTO(bookmarkRequest));
        }).andThen(deleteOfflineStartStop(bookmarkRequest.getBookId()))).onErrorComplete();
    }
}
