/*
 * Tracks downloaded editions stored in the database and offers both snapshots and reactive views
 * that refresh when a count relay changes. Each mutation writes the database and then calls
 * updateDownloadedCount. That pushes onto updateRequest, and the pipeline built in subscribe()
 * rate-limits the signals, counts the rows and feeds downloadedCount. The reactive views start
 * from that relay and query the database again, so subscribe() must be active for changes to reach
 * them. removeUnpermittedDownloadedEditions deletes files through the legacy download manager
 * before pruning rows.
 */
package com.jalvolin.android.domain.api.impl;

import com.jalvolin.android.api.DatabaseClient;
import com.jalvolin.android.api.db.DatabaseHelper;
import com.jalvolin.android.api.model.EditionFormat;
import com.jalvolin.android.common.download.DownloadManager;
import com.jalvolin.android.common.download.DownloadManagerFacade;
import com.jalvolin.android.common.util.rx.BBRxBus;
import com.jalvolin.android.domain.api.impl.base.DatabaseService;
import com.jalvolin.android.domain.download.model.DownloadedEdition;
import com.jalvolin.android.domain.download.service.DownloadedEditionsService;
import com.jalvolin.android.settings.BookFileInfo;
import com.jakewharton.rx.ReplayingShare;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.NotImplementedError;

import timber.log.Timber;

/**
 * Downloaded editions in an efficient reactive fashion.
 */
public class DbDownloadedEditionsService extends DatabaseService implements DownloadedEditionsService {

    public DownloadManagerFacade downloadManager;
    /**
     * Serialized so that accept calls from different threads are delivered one at a time; as a
     * behavior relay it replays the last count to new subscribers.
     */
    public Relay<Integer> downloadedCount = BehaviorRelay.<Integer>create().toSerialized();
    /**
     * Quiet period, in milliseconds, that update requests must leave before a refresh runs.
     */
    public static final long EDITIONS_UPDATE_TIME_MILLIS = 250;
    /**
     * Each pushed Object only signals that the downloads changed; its value is never read.
     */
    public BBRxBus<Object> updateRequest = new BBRxBus<>();
    /**
     * Lazily built shared stream: null until downloadedEditions is first called, and reset to null
     * when its last subscriber cancels.
     */
    public Flowable<List<DownloadedEdition>> downloadedEditions;

    public DbDownloadedEditionsService(DatabaseHelper db, DownloadManagerFacade downloadManager) {
        super(db);
        this.downloadManager = downloadManager;
    }

    @Override
    public Disposable subscribe() {
        CompositeDisposable subs = new CompositeDisposable();
        // debounce waits for 250 ms without requests, so five requests 50 ms apart give one
        // refresh 250 ms after the last. throttleLatest then caps refreshes at one per second,
        // still emitting the latest. The count query runs on the main thread.
        subs.add(updateRequest.bus
                         .debounce(EDITIONS_UPDATE_TIME_MILLIS, TimeUnit.MILLISECONDS)
                         .throttleLatest(1, TimeUnit.SECONDS, true)
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe(o -> {
                             int editions = db.getDownloadedEditions()
                                     .size(); // get count for fastest refresh!
                             downloadedCount.accept(editions);
                         }, t -> {
                             Timber.e(t, "Failed updating download");
                         }));

        // Queues one request so the relay gets an initial count once the debounce elapses.
        updateDownloadedCount();
        return subs;
    }

    private Relay<Integer> getDownloadedCount() {
        return downloadedCount;
    }

    private Maybe<DownloadedEdition> getDownloadedEdition(String isbn) {
        // Takes the current list from the shared stream, replayed if cached, and scans it
        // linearly; the first edition whose ISBN matches wins.
        return downloadedEditions()
                .firstOrError()
                .flatMapMaybe(editions -> {
                    for (DownloadedEdition edition : editions) {
                        if (edition.getIsbn().contentEquals(isbn)) {
                            return Maybe.just(edition);
                        }
                    }
                    return Maybe.empty();
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable addDownloadedEdition(int bookId, String isbn, String downloadFilePath) {
        // The edition object is built at call time; the insert and the count refresh run only on
        // subscription, and the refresh only after the insert succeeds.
        DownloadedEdition e = new DownloadedEdition(isbn, bookId, downloadFilePath);
        return Completable.fromAction(() -> db.addDownloadedEdition(e))
                .andThen(Completable.fromAction(() -> updateDownloadedCount()));
    }

    /**
     * Downloaded editions shared between subscribers, replaying the latest list to new ones.
     * Will also update filesize of each item before emitting.<p/>If you want a more one time
     * snapshot of the situation, use `listDownloadedEditions` or `getDownloadsEditions`.
     */
    @Override
    public Flowable<List<DownloadedEdition>> downloadedEditions() {
        if (downloadedEditions == null) {
            // startWith(0) forces a first load before any count arrives, and throttleLatest limits
            // reloads to one per second. The map reloads the full list and fills each edition's
            // size; a size lookup that throws is logged and leaves that edition's size unset.
            downloadedEditions = getDownloadedCount()
                    // Force at least one load at the start and change as soon as possible
                    .startWith(0)
                    .throttleLatest(1, TimeUnit.SECONDS, true)
                    .map(integer -> {
                        List<DownloadedEdition> downloadedEditions = db.getDownloadedEditions();
                        // IO Thread
                        for (DownloadedEdition e : downloadedEditions) {
                            try {
                                e.size = downloadManager.getFileSize(e.getDownloadFilePath());
                            } catch (Exception ex) {
                                Timber.e(ex, "Error when fetching fs");
                            }
                        }
                        return downloadedEditions;
                    })
                    .subscribeOn(Schedulers.io())
                    .retry()
                    .toFlowable(BackpressureStrategy.LATEST)
                    // Once nothing listens, cleanup
                    .doOnCancel(() -> downloadedEditions = null)
                    // Replay the last value whenever a new subscriber starts
                    .compose(ReplayingShare.instance());
        }
        return downloadedEditions;
    }

    private void updateDownloadedCount() {
        updateRequest.bus.accept(new Object());
    }

    @Override
    public Observable<DownloadedEdition> getDownloadsEditions() {
        // The database is queried when this method is called, not when the Observable is
        // subscribed.
        return Observable.fromIterable(db.getDownloadedEditions());
    }

    @Override
    public Single<List<DownloadedEdition>> getDownloadsEditionSingle() {
        return Single.fromCallable(db::getDownloadedEditions);
    }

    @Override
    public Observable<Integer> getDownloadedEditionsCount() {
        // The starting count is read synchronously on the calling thread at call time; subscribeOn
        // affects only the relay subscription.
        return getDownloadedCount()
                .startWith(db.getDownloadedEditions().size())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public List<DownloadedEdition> listDownloadedEditions() {
        // One-off snapshot with the same size filling as the shared stream.
        List<DownloadedEdition> downloadedEditions = db.getDownloadedEditions();
        for (DownloadedEdition e : downloadedEditions) {
            try {
                e.size = downloadManager.getFileSize(e.getDownloadFilePath());
            } catch (Exception ex) {
                Timber.e(ex, "Error when fetching fs");
            }
        }
        return downloadedEditions;
    }

    @Override
    public Completable removeDownloadedEdition(String isbn) {
        return Completable.fromAction(() -> db.removeDownloadedEdition(isbn))
                .andThen(Completable.fromAction(this::updateDownloadedCount));
    }

    @Override
    public Completable removeUnpermittedDownloadedEditions(List<Integer> permittedBookIds) {
        return Completable.fromAction(() -> removeUnpermittedDownloadedEditionsActual(permittedBookIds))
                .andThen(Completable.fromAction(this::updateDownloadedCount));
    }

    private void removeUnpermittedDownloadedEditionsActual(List<Integer> permittedBookIds) {
        // Two passes per edition. An edition whose book id is not permitted has its file handled
        // and its row removed unless the file could not be deleted. Any other edition whose ISBN
        // has no entry in the file list loses its row as stale.
        List<DownloadedEdition> downloadedEditions = db.getDownloadedEditions();
        List<BookFileInfo> fileList = downloadManager.loadFileList(false);
        List<DownloadedEdition> removedEditions = new ArrayList<>();

        for (DownloadedEdition e : downloadedEditions) {
            if (!permittedBookIds.contains(e.getBookId())) {
                BookFileInfo info = getInfoForEdition(fileList, e);
                boolean fileRemains = false;

                if (info != null) {
                    if (downloadManager.isNewDownloadManagerEnabled) {
                        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
                    }
                    DownloadManager legacyManager = downloadManager.downloadManager;
                    String isbn = info.isbn;
                    EditionFormat format = info.format;
                    // A pending or running download is cancelled first so it cannot recreate the
                    // file after deletion.
                    if (legacyManager.isBookDownloadingOrScheduledForDownload(isbn)) {
                        legacyManager.cancelSingleDownload(isbn);
                    }
                    File bookFile = legacyManager.getBookFileFromIsbn(isbn, format);
                    // A file that is already missing counts as deleted.
                    boolean deleted = !bookFile.exists() || bookFile.delete();
                    Timber.d("Removed downloaded book with isbn: " + isbn + ". Result=" + deleted);
                    // Status sent with the removal event: 6 when the file is gone, 7 otherwise
                    int status = deleted ? 6 : 7;
                    fileRemains = !deleted;
                    if (status == 6) {
                        legacyManager.removeDownloadedEditionFromDb(isbn);
                    }
                    legacyManager.sendRemovedBooksEvent(isbn, status);
                }
                // The row is removed even when no file info matched, but not while its file
                // remains. Adding the edition to removedEditions stops the check below from removing
                // it twice.
                if (!fileRemains) {
                    db.removeDownloadedEdition(e.getIsbn());
                }
                removedEditions.add(e);
            }
            // Example: permitted ids [1], edition A of book 1 with no file entry, edition B of
            // book 2. A is removed here. B was handled above and skipped here because it is in
            // removedEditions.
            if (!(removedEditions.contains(e) || contains(fileList, e))) {
                db.removeDownloadedEdition(e.getIsbn());
            }
        }
    }

    private boolean contains(List<BookFileInfo> fileList, DownloadedEdition e) {
        // Linear match on ISBN, used by the stale-row check.
        for (BookFileInfo f : fileList) {
            if (f.isbn.equals(e.getIsbn())) {
                return true;
            }
        }
        return false;
    }

    private BookFileInfo getInfoForEdition(List<BookFileInfo> fileList, DownloadedEdition e) {
        // Returns the first file entry with the edition's ISBN, or null when none matches.
        for (BookFileInfo fileInfo : fileList) {
            if (fileInfo.isbn.equals(e.getIsbn())) {
                return fileInfo;
            }
        }

        return null;
    }

    @Override
    public void clearCache() {
        // Unlike the Completable methods, this clears the rows and requests a refresh right away
        // on the calling thread.
        db.removeAllDownloadedEditions();
        updateDownloadedCount();
    }

    @Override
    public Completable removeAllDownloadedEditions(int bookId) {
        // Removes every edition row of the book, then requests a count refresh.
        return Completable.fromAction(() -> db.removeDownloadedEditions(bookId))
                .andThen(Completable.fromAction(DbDownloadedEditionsService.this::updateDownloadedCount));
    }

    @Override
    public Observable<Boolean> isEditionDownloadedObservable(String isbn) {
        // Each count change triggers an immediate lookup and a second one once the count has been
        // quiet for 2 s. switchMap drops a lookup still running when a newer emission arrives.
        return getDownloadedCount()
                // Emit once immediately on subscription
                .startWith(0)
                .mergeWith(getDownloadedCount()
                                   .startWith(0)
                                   .debounce(2, TimeUnit.SECONDS))
                .switchMap(i -> isEditionDownloaded(isbn).toObservable())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> hasAnyDownloadedEditionsObservable(int bookId) {
        // Re-queries the database on each count emission, starting with one immediate query.
        return getDownloadedCount().startWith(0)
                .switchMap(i -> hasAnyDownloadedEditions(bookId).toObservable())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Boolean> hasAllDownloadedEditions(int bookId) {
        return Single.fromCallable(() -> db.hasAllDownloadedEditions(bookId));
    }

    @Override
    public Observable<Boolean> hasAllDownloadedEditionsObservable(int bookId) {
        return getDownloadedCount().startWith(0)
                .switchMap(i -> hasAllDownloadedEditions(bookId).toObservable())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Boolean> hasAnyDownloadedEditions(int bookId) {
        return Single.fromCallable(() -> db.hasAnyDownloadedEditions(bookId));
    }

    @Override
    public Maybe<EditionFormat> getEditionFormat(String isbn) {
        // The format is derived from the stored file path's name, so an ISBN with no downloaded
        // edition yields an empty Maybe.
        return getDownloadedEdition(isbn)
                .map(downloadedEdition -> DatabaseClient.getFormatFromFileName(downloadedEdition.getDownloadFilePath()));
    }

    public Single<Boolean> isEditionDownloaded(String isbn) {
        // A null ISBN yields an error Single instead of reaching the contentEquals call in the
        // lookup.
        if (isbn == null) {
            Timber.d("NULL ISBN!!!");
            return Single.error(new IllegalArgumentException("NULL ISBN!!!"));
        }
        // Maps a found edition to true, and toSingle turns an empty result into false.
        return getDownloadedEdition(isbn)
                .map(downloadedEdition -> true)
                .toSingle(false);
    }
}
