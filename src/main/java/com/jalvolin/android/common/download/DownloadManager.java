/*
 * Runs book file downloads one at a time. addQueuedDownloadTask fetches a license and then either
 * starts a DownloaderAsyncTask at once or appends a QueueItem. The checkQueue runnable, repeating
 * on handler, moves the queue head into currentQueueItem and starts it. Task callbacks are posted
 * to mainHandler, where the handlers update the downloaded-edition store, send local broadcasts
 * and notify both listener lists. queueLock guards queue and currentQueueItem; a queued download
 * counts as running while currentQueueItem is set, and clearing it on completion, failure or
 * cancel lets the next item start. Removal methods cancel pending work, delete the file under the
 * app files directory and clear stored records.
 */
package com.jalvolin.android.common.download;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalvolin.android.JalvoLinApplication;
import com.jalvolin.android.api.DatabaseClient;
import com.jalvolin.android.api.model.BookLicense;
import com.jalvolin.android.api.model.BookModel;
import com.jalvolin.android.api.model.Edition;
import com.jalvolin.android.api.model.EditionFormat;
import com.jalvolin.android.common.event.EventUtils;
import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.android.domain.book.BookSessionService;
import com.jalvolin.android.domain.download.model.DownloadQueueItem;
import com.jalvolin.android.domain.logging.LogglyUtil;
import com.jalvolin.android.domain.tracking.TrackingEvent;
import com.jalvolin.android.domain.tracking.TrackingManager;
import com.jalvolin.audioplayer.ui.AudioAsset;
import com.jalvolin.user_bookmarks.di.UserBookmarksComponent;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * Keeps track of the currently running download task. Only one task runs at a time;
 * further tasks are added to a queue until the running one (if there exists one) is done.
 */

@Deprecated
public class DownloadManager {
    /**
     * handler is where checkQueue polls and starts queued tasks; mainHandler receives every task
     * callback, so the handle* methods and the failure path run there.
     */
    public final Handler handler;
    public final Handler mainHandler;

    /**
     * Every callback has an empty default, so an implementer overrides only the events it needs.
     * Calls come from the thread that runs the reporting method: mainHandler for task callbacks,
     * and handler when checkQueue reports a started item.
     */
    @Deprecated
    public interface DownloadListener {
        default void leftInQueueUpdate(int queueSize) {
        }

        /**
         * progress is -1 after a cancel (event 2) and 0 after a failure or other queue events;
         * only handleProgress passes real task progress.
         */
        default void progressUpdate(int progress, String isbn) {
        }

        default void downloadRemoved(String isbn) {
        }

        default void failed(String isbn) {
        }

        default void downloadComplete(String isbn, int bookId, String filepath) {
        }

        default void allDownloadsComplete() {
        }

        default void rawProgress(String isbn, long currentReceivedBytes, long totalBytes) {
        }

        default void onDownloadState(String isbn, int downloadState) {
        }

    }

    /**
     * Coarser state view: queued and started items both report onDownloading with 0, and later
     * progress arrives through handleProgress.
     */
    @Deprecated
    public interface DownloadStateListener {
        void onDownloading(String isbn, int progress);

        void onDownloadComplete(String isbn);

        void onNotDownloaded(String isbn);
    }

    /**
     * Holds everything checkQueue needs to start a download later. downloadHandler is compared by
     * identity in the failure callback to tell whether the failing task is the current item.
     */
    public class QueueItem {
        public int bookId;
        public final String isbn;
        public final DownloaderAsyncTask task;
        public final String localFileName;
        public final URL url;
        public final DownloaderAsyncTask.DownloaderHandler downloadHandler;
        public final EditionFormat format;

        public QueueItem(int bookId,
                  String isbn,
                  DownloaderAsyncTask task,
                  String localFileName,
                  URL url,
                  DownloaderAsyncTask.DownloaderHandler downloadHandler,
                  EditionFormat format) {
            this.bookId = bookId;
            this.isbn = isbn;
            this.task = task;
            this.localFileName = localFileName;
            this.url = url;
            this.downloadHandler = downloadHandler;
            this.format = format;
        }
    }

    /**
     * Matcher.matches needs the whole filename to match, not just a part, so the pattern "epub"
     * does not match "book.epub".
     */
    public static boolean matchesPattern(Pattern regex, File file, String filename) {
        Matcher matcher = regex.matcher(filename);
        return matcher.matches();
    }

    /**
     * Case-insensitive suffix check with no dot required. For example "Book.MP3" passes, and so
     * does "myepub". A name ending in "_part" passes only when readPartials is true. Null or empty
     * names return false.
     */
    static boolean isDownloadableFile(boolean readPartials, File dir, String name) {
        if (TextUtils.isEmpty(name))
            return false;

        return name.toLowerCase().endsWith("epub")
                || name.toLowerCase().endsWith("mp3")
                || name.toLowerCase().endsWith("aac")
                || name.toLowerCase().endsWith("mp4")
                || (readPartials && name.toLowerCase().endsWith("_part"));
    }


    /**
     * Static, so every DownloadManager instance shares this one lock over its queue, current item
     * and listener changes.
     */
    public static final Object queueLock = new Object();
    /**
     * Holds the database subscriptions started by handleCompleted and
     * removeDownloadedEditionFromDb.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public Context appContext;
    /**
     * CopyOnWriteArrayList lets the loops below iterate safely while a listener adds or removes
     * listeners during a callback.
     */
    public List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    public List<DownloadStateListener> downloadStateListeners = new CopyOnWriteArrayList<>();

    public LinkedList<QueueItem> queue;
    public QueueItem currentQueueItem;
    /**
     * Milliseconds between checkQueue runs, and also the delay before the first check after an
     * enqueue.
     */
    public long delayBetweenQueueChecks = 1000;

    /**
     * Polls forever once posted, because it reposts itself on every run whether or not it started
     * anything. It starts an item only when nothing is current, which keeps queued downloads to
     * one at a time.
     */
    public final Runnable checkQueue = new Runnable() {
        @Override
        public void run() {
            synchronized (queueLock) {
                if (!getQueue().isEmpty() && !isDownloading()) {
                    // Setting currentQueueItem under the lock is what makes isDownloading true and
                    // keeps later runs from starting a second item.
                    currentQueueItem = getQueue().removeFirst();
                    reportUpdatesToQueue(currentQueueItem.isbn, 4);
                    Timber.TREE_OF_SOULS.v("Starting new download from queue");
                    if (currentQueueItem != null && currentQueueItem.task != null) {
                        currentQueueItem.task.download(
                                currentQueueItem.url,
                                currentQueueItem.localFileName,
                                currentQueueItem.downloadHandler,
                                false);
                    }
                }
                // Removing pending copies first keeps exactly one scheduled check, even if an
                // enqueue posted one in the meantime.
                handler.removeCallbacks(checkQueue);
                handler.postDelayed(checkQueue, delayBetweenQueueChecks);
            }
        }
    };

    /**
     * Only creates the empty queue; polling starts only when the first queued request posts
     * checkQueue.
     */
    public DownloadManager(Context appContext, Handler handler, Handler mainHandler) {
        this.handler = handler;
        this.mainHandler = mainHandler;
        synchronized (queueLock) {
            queue = new LinkedList<>();
        }
        this.appContext = appContext;
    }

    public void addDownloadStateListener(DownloadStateListener listener) {
        synchronized (queueLock) {
            downloadStateListeners.add(listener);
        }
    }

    public void addListener(DownloadListener listener) {
        synchronized (queueLock) {
            listeners.add(listener);
        }
    }

    /**
     * Empty or null isbn skips the duplicate checks. For example, a request for an isbn whose file
     * exists, or that is queued or current, does nothing. With downloadImmediately true the task
     * starts at once and never becomes currentQueueItem, so it does not block or wait for queued
     * items.
     */
    public final void addQueuedDownloadTask(BookModel book, Edition edition, boolean downloadImmediately) {
        int bookId = book.getId();
        String isbn = edition.getIsbn();

        final DownloaderAsyncTask.DownloaderHandler downloaderHandler = new DownloaderAsyncTask.DownloaderHandler() {

            // Each callback hops to mainHandler, so listener and broadcast work never runs on the
            // download thread.
            @Override
            public void progressCallback(int progress) {
                mainHandler.post(() -> handleProgress(book, edition, progress));
            }

            @Override
            public void rawProgress(long currentReceivedBytes, long totalBytes) {
                mainHandler.post(() -> handleRawProgress(edition, currentReceivedBytes, totalBytes));
            }

            @Override
            public void completed(int bookId, String filepath) {
                mainHandler.post(() -> handleCompleted(bookId, edition, filepath, book));
            }

            @Override
            public void failed(Exception e, int progress) {

                // With no context there is nothing to log or broadcast to, so the failure is
                // dropped.
                if (appContext == null)
                    return;

                mainHandler.post(() -> {
                    LogglyUtil.log("Download link broken", "DownloadManager", appContext,
                            "bookId:" + book.getId(),
                            "edition:" + edition.getFormat(), 10004);
                    TrackingManager.sendUserEvent(new TrackingEvent()
                            .setSource("DownloadBar")
                            .setCategory("error")
                            .setAction(e.getClass().getSimpleName())
                            .setLabel(Integer.toString(bookId))
                            .setValue(progress));
                    Timber.TREE_OF_SOULS.e(e, "Error when downloading book");
                    // Clearing the current item, when it is this download, lets checkQueue start the
                    // next queued download on its next run.
                    synchronized (queueLock) {
                        // The identity check keeps a failing immediate download, or a stale
                        // handler, from clearing some other item that is now current.
                        if (currentQueueItem != null && currentQueueItem.downloadHandler == this) {
                            currentQueueItem = null;
                        }
                    }
                    Intent intent = EventUtils.getIntentForDownloadEvent(book, edition.getFormat(), 5);
                    // The extra tells receivers whether the failure came from lack of storage, as
                    // judged by isOutOfSpaceException.
                    LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent.putExtra("anfango_event_download_failed_no_space", isOutOfSpaceException(e)));

                    // Reports event 5 with the captured isbn, so listeners get failed(), progress
                    // 0 and downloadRemoved().
                    reportUpdatesToQueue(isbn, 5);
                });
            }

            @Override
            public void started() {
                mainHandler.post(() -> startServiceIfNotRunning());
            }
        };

        // Same files directory that getBookFileFromIsbn later checks for the finished file.
        final String cacheDir = appContext.getFilesDir().getPath();
        boolean enqueue = !downloadImmediately;

        // File exists, is being downloaded or is queued? Then ignore this request
        EditionFormat format = edition.getFormat();
        // isBookDownloaded is false for the current isbn, but isBeingDownloadedRightNow then
        // catches it. Together the three checks cover finished, queued and running downloads.
        boolean ignoreRequest = !TextUtils.isEmpty(isbn) &&
                (isBookDownloaded(isbn, format)
                        || queueContains(isbn)
                        || isBeingDownloadedRightNow(isbn));
        if (!ignoreRequest) {
            final AppComponent appComponent = ((JalvoLinApplication) appContext).appComponent();
            appComponent.bookSessionService().getBookLicense(isbn, new BookSessionService.BookLicenseCallback() {
                @Override
                public void onFailure(BookSessionService.SessionError error) {
                    // Only 402 gets special handling. A "listening_cap_reached" message shows the
                    // cap dialog and leaves the queue alone, while any other 402 message opens the
                    // subscription screen and cancels this isbn. All other codes go through the
                    // normal failure path with progress 0.
                    switch (error.getResponseCode()) {
                        case 402:
                            if (error.getResponseMessage().equals("listening_cap_reached")) {
                                JalvoLinApplication.Companion.showListeningCapDialog(appContext);
                            } else {
                                JalvoLinApplication.Companion.showActivateSubscriptionActivity(appContext);
                                cancelSingleDownload(isbn);
                            }
                            break;
                        default:
                            downloaderHandler.failed(new Exception(error.getThrowable()), 0);
                            break;
                    }
                }

                @Override
                public void onResult(BookLicense bookLicense) {
                    // The task is built here but started later by checkQueue when enqueued, or
                    // right away otherwise.
                    DownloaderAsyncTask dla = new DownloaderAsyncTask(
                            cacheDir,
                            appContext.getCacheDir(),
                            appComponent.streamingHttpClient());
                    try {
                        URL url = new URL(bookLicense.getAccessUri().getDownloadUri());

                        // Name has no extension, and audio books get the audio form of the name.
                        String localFileName = DatabaseClient.generateBookNameWithoutExtension(isbn, format == EditionFormat.AUDIO_BOOK);
                        if (enqueue) {
                            QueueItem queueItem = new QueueItem(bookId, isbn, dla, localFileName, url, downloaderHandler, format);
                            synchronized (queueLock) {
                                // Appending at the tail keeps requests in FIFO order; checkQueue
                                // always takes from the head.
                                getQueue().addLast(queueItem);
                            }
                            // Event 3 is sent only after the item is in the queue, so listeners
                            // reading getQueueSize see the new count.
                            reportUpdatesToQueue(isbn, 3);
                            // Reposting makes the first check happen one interval after the
                            // enqueue and restarts polling if it was not running.
                            handler.removeCallbacks(checkQueue);
                            handler.postDelayed(checkQueue, delayBetweenQueueChecks);
                        } else {
                            // Starts without touching the queue; the last flag is true here and
                            // false when checkQueue starts an item.
                            dla.download(url, localFileName, downloaderHandler, true);
                        }
                    } catch (MalformedURLException e) {
                        LogglyUtil.log("Failed to parse download URI", getClass().getSimpleName(), appContext,
                                null, null, 10005);
                        Timber.TREE_OF_SOULS.e(e, "led to parse download URI");
                    }
                }
            });
        }
    }

    /**
     * The stored-edition update and storeBook run as one chain whose errors are swallowed by
     * onErrorComplete. It is subscribed without a scheduler here, so it runs on the thread that
     * runs the chain.
     */
    private void handleCompleted(int bookId, Edition edition, String downloadedFilepath, BookModel book) {
        String effectiveDownloadedFilepath;
        EditionFormat format = edition.getFormat();
        disposables.add(((JalvoLinApplication) appContext)
                .appComponent()
                .downloadedEditionService()
                .addDownloadedEdition(bookId, edition.getIsbn(), downloadedFilepath)
                .andThen(((JalvoLinApplication) appContext.getApplicationContext()).appComponent().getBookInteractor().storeBook(book))
                .onErrorComplete()
                .subscribe());

        // Completion listeners and broadcasts fire only when the current queue item has this
        // edition's isbn. The path passed on is the item's localFileName, which has no extension,
        // rather than the filepath reported by the task. Immediate downloads never set
        // currentQueueItem, so for them only the database update, queue check and tracking below
        // run.
        synchronized (queueLock) {
            if (currentQueueItem != null && currentQueueItem.isbn.contentEquals(edition.getIsbn())) {
                effectiveDownloadedFilepath = currentQueueItem.localFileName;
                currentQueueItem = null;
            } else {
                effectiveDownloadedFilepath = null;
            }
        }
        if (effectiveDownloadedFilepath != null) {
            // Based on the queue alone, because currentQueueItem was just cleared, so an immediate
            // download running elsewhere does not count.
            boolean allComplete = getQueue().isEmpty();
            String isbn = book.getIsbn(format);
            for (DownloadListener listener : listeners) {
                listener.downloadComplete(isbn, book.getId(), effectiveDownloadedFilepath);
                if (allComplete) {
                    listener.allDownloadsComplete();
                }
            }
            for (DownloadStateListener listener : downloadStateListeners) {
                listener.onDownloadComplete(isbn);
            }

            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(appContext);
            // The broadcast carries 1 when the queue is empty and 0 when more items wait.
            Intent downloadEvent = EventUtils.getIntentForDownloadEvent(book, format, queue.isEmpty() ? 1 : 0);
            localBroadcastManager.sendBroadcast(downloadEvent);

            // Audio books are handed to the player with a path from getBookFileFromIsbn, which
            // picks the .mp4 file if one exists and otherwise the .mp3 path.
            if (format == EditionFormat.AUDIO_BOOK) {
                AppComponent appComponent = ((JalvoLinApplication) appContext).appComponent();
                AudioAsset asset = DatabaseClient.createAudioAsset(
                        book,
                        getBookFileFromIsbn(isbn, EditionFormat.AUDIO_BOOK).toString(),
                        DatabaseClient.toAudioTracks(appComponent.trackStorage().getTracks(isbn)),
                        true);
                JalvoLinApplication.getAudioPlayer(appContext).bookDownloaded(asset);
            }

        }

        // getDownloadQueue lists the current item first, then the queue. Event 1 is sent when that
        // list is empty, or when its only entry has this edition's isbn. For example, with one
        // queued item of a different isbn nothing is reported here.
        synchronized (queueLock) {

            List<DownloadQueueItem> downloadQueue = getDownloadQueue();
            if (downloadQueue.isEmpty() || (downloadQueue.size() == 1 && downloadQueue.get(0).getIsbn().contentEquals(edition.getIsbn()))) {
                reportUpdatesToQueue("", 1);
            }
        }

        TrackingManager.sendUserEvent(new TrackingEvent()
                .setSource("DownloadBar")
                .setCategory("download_audio_book")
                .setAction("completed")
                .setLabel(Integer.toString(bookId)));
    }

    /**
     * True only for IOExceptions. A NotEnoughSpaceOnDeviceException counts, and so does an
     * IOException whose direct cause is an ErrnoException with ENOSPC; deeper causes are not
     * checked.
     */
    private boolean isOutOfSpaceException(Exception e) {
        return e instanceof IOException && (e instanceof NotEnoughSpaceOnDeviceException ||
                (e.getCause() instanceof ErrnoException && ((ErrnoException) e.getCause()).errno == OsConstants.ENOSPC));

    }

    /**
     * The broadcast uses event 6 with the percentage as an extra, while listeners get
     * onDownloadState 4 along with the progress value.
     */
    private void handleProgress(BookModel book, Edition edition, int progress) {
        EditionFormat format = edition.getFormat();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(appContext);
        Intent intent = EventUtils.getIntentForDownloadEvent(book, format, 6);
        localBroadcastManager.sendBroadcast(intent.putExtra("anfango_event_download_progress", progress));

        String isbn = book.getIsbn(format);
        for (DownloadListener listener : listeners) {
            listener.progressUpdate(progress, isbn);
            listener.onDownloadState(isbn, 4);
        }
        Timber.TREE_OF_SOULS.d("reportProgress %s", progress);

        for (DownloadStateListener listener : downloadStateListeners) {
            listener.onDownloading(isbn, progress);
        }
    }

    /**
     * Passes the byte counts through unchanged, keyed by the edition's isbn.
     */
    private void handleRawProgress(Edition edition, long currentReceivedBytes, long totalBytes) {
        String isbn = edition.getIsbn();
        for (DownloadListener listener : listeners) {
            listener.rawProgress(isbn, currentReceivedBytes, totalBytes);
        }
    }

    /**
     * Copies the queue before clearing it, so the cancelled items can still be tracked. Tracking,
     * task cancel and the per-item event 2 happen only when an item is current. The final event 2
     * with an empty isbn is always sent, outside the lock.
     */
    public void cancelAllDownloads() {
        Timber.TREE_OF_SOULS.v("cancelAllDownloads");
        synchronized (queueLock) {
            List<QueueItem> cancelledItems = new ArrayList<>(getQueue());
            getQueue().clear();
            if (currentQueueItem != null && currentQueueItem.task != null) {
                TrackingEvent action = new TrackingEvent()
                        .setSource("DownloadBar")
                        .setCategory("download_audio_book")
                        .setAction("cancel");
                for (QueueItem item : cancelledItems) {
                    TrackingManager.sendUserEvent(action.setLabel(Integer.toString(item.bookId)));
                }

                Timber.TREE_OF_SOULS.v("cancel currentQueueItem");
                currentQueueItem.task.cancel(true);
                reportUpdatesToQueue(currentQueueItem.isbn, 2);
                currentQueueItem = null;
            }
        }
        reportUpdatesToQueue("", 2);
    }

    /**
     * Signature fits a dialog button click listener; both arguments are ignored.
     */
    public final void cancelAllDownloadsConfirmed(DialogInterface dialogInterface, int i) {
        cancelAllDownloads();
    }

    /**
     * When the isbn is not current, only the first matching queued item is removed. The break also
     * ends the loop right after the removal, so the LinkedList is not iterated after being
     * changed. Event 2 is reported even when nothing matched.
     */
    public final void cancelSingleDownload(String isbn) {
        synchronized (queueLock) {
            Timber.TREE_OF_SOULS.v("cancelSingleDownload");
            if (currentQueueItem == null || !currentQueueItem.isbn.contentEquals(isbn)) {
                for (QueueItem item : getQueue()) {
                    if (item.isbn.contentEquals(isbn)) {
                        getQueue().remove(item);
                        break;
                    }
                }
                reportUpdatesToQueue(isbn, 2);
            } else {
                // Cancelling the task and clearing currentQueueItem lets checkQueue start the next
                // item on its next run.
                currentQueueItem.task.cancel(true);
                currentQueueItem = null;
                reportUpdatesToQueue(isbn, 2);
            }
        }
    }

    /**
     * EPUB editions always map to the ".epub" path. Audio books return the ".mp4" file if it
     * exists, and otherwise the ".mp3" path, which may not exist.
     */
    public File getBookFileFromIsbn(String isbn, EditionFormat format) {
        String cacheDir = appContext.getFilesDir().getPath();
        boolean isAudioBook = format == EditionFormat.AUDIO_BOOK;
        String fileName = DatabaseClient.generateBookNameWithoutExtension(isbn, isAudioBook);
        if (!isAudioBook) {
            final String epub = ".epub";
            return new File(cacheDir + File.separator + fileName + epub);
        }
        final String audioBook = ".mp3";
        File mp3 = new File(cacheDir + File.separator + fileName + audioBook);
        File mp4 = new File(cacheDir + File.separator + fileName + ".mp4");
        if (mp4.exists())
            return mp4;
        else
            return mp3;
    }

    /**
     * The current item comes first, followed by queued items in order. The snapshot copies only
     * bookId, isbn and format.
     */
    public List<DownloadQueueItem> getDownloadQueue() {
        List<QueueItem> tempQueue = new ArrayList<>(getQueue());
        if (currentQueueItem != null)
            tempQueue.add(0, currentQueueItem);
        List<DownloadQueueItem> dlQueue = new ArrayList<>();
        for (QueueItem item : tempQueue) {
            dlQueue.add(new DownloadQueueItem(item.bookId, item.isbn, item.format));
        }
        return dlQueue;
    }

    /**
     * The lock covers only reading the field. The returned list is the live one, so iteration or
     * compound changes need their own synchronized block on queueLock.
     */
    public final LinkedList<QueueItem> getQueue() {
        synchronized (queueLock) {
            return queue;
        }
    }

    public int getQueueSize() {
        return getQueue().size();
    }

    /**
     * True while a queued item is current or any item waits; immediate downloads are not counted.
     */
    public boolean hasPendingDownloads() {
        return isDownloading() || !getQueue().isEmpty();
    }

    /**
     * Matches the isbn ignoring case, while queueContains and isDownloading(String) compare it
     * exactly.
     */
    public final boolean isBeingDownloadedRightNow(String isbn) {
        synchronized (queueLock) {
            return currentQueueItem != null
                    && isbn.equalsIgnoreCase(currentQueueItem.isbn);
        }
    }

    /**
     * A file still being written for the current item exists on disk, so the second check keeps it
     * from counting as downloaded.
     */
    public boolean isBookDownloaded(String isbn, EditionFormat format) {
        if (TextUtils.isEmpty(isbn)) return false;
        return getBookFileFromIsbn(isbn, format).exists() && !isBeingDownloadedRightNow(isbn);
    }

    /**
     * Empty isbn returns false before any lookup.
     */
    public final boolean isBookDownloadingOrScheduledForDownload(String isbn) {
        if (TextUtils.isEmpty(isbn)) return false;
        boolean isQueued = queueContains(isbn);
        boolean isDownloading = isBeingDownloadedRightNow(isbn);
        return isQueued || isDownloading;
    }


    public boolean isDownloading() {
        synchronized (queueLock) {
            return currentQueueItem != null;
        }
    }

    public final boolean queueContains(String isbn) {
        synchronized (queueLock) {
            for (QueueItem item : getQueue()) {
                if (item.isbn.contentEquals(isbn))
                    return true;
            }
            return false;
        }
    }

    public void removeDownloadStateListener(DownloadStateListener listener) {
        synchronized (queueLock) {
            downloadStateListeners.remove(listener);
        }
    }

    /**
     * Listeners get downloadRemoved and onNotDownloaded once from sendRemovedBooksEvent inside
     * removeDownloadedEdition and once more here. There are two broadcasts as well: one keyed by
     * isbn and one built from the book.
     */
    public int removeDownloadedBookEdition(BookModel book, Edition edition) {
        String isbn = edition.getIsbn();
        int downloadResultAction = removeDownloadedEdition(isbn, edition.getFormat());
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(appContext);
        Intent deletedBookEvent = EventUtils.getIntentForDeletedDownloadedBookEvent(book, downloadResultAction);
        localBroadcastManager.sendBroadcast(deletedBookEvent);
        for (DownloadListener listener : listeners) {
            listener.downloadRemoved(isbn);
        }
        for (DownloadStateListener listener : downloadStateListeners) {
            listener.onNotDownloaded(isbn);
        }
        return downloadResultAction;
    }

    /**
     * A pending or running download is cancelled and its file deleted, and the method returns 6
     * whatever the delete returns, without clearing stored records. Otherwise a missing file or a
     * successful delete gives 6 and clears the stored records, while a failed delete gives 7 and
     * keeps them.
     */
    public int removeDownloadedEdition(String isbn, EditionFormat format) {
        if (isBookDownloadingOrScheduledForDownload(isbn)) {
            cancelSingleDownload(isbn);
            File oldFile = getBookFileFromIsbn(isbn, format);
            if (oldFile.exists()) {
                oldFile.delete();
            }
            int downloadRemoveAction = 6;
            sendRemovedBooksEvent(isbn, downloadRemoveAction);
            return downloadRemoveAction;
        } else {
            File fileToRemove = getBookFileFromIsbn(isbn, format);
            boolean result = true;
            if (fileToRemove.exists()) {
                result = fileToRemove.delete();
            }
            Timber.TREE_OF_SOULS.v("Removed downloaded book with isbn: " + isbn + ". Result=" + result);
            int downloadRemoveAction = result ? 6 : 7;
            if (downloadRemoveAction == 6) {
                removeDownloadedEditionFromDb(isbn);
            }
            sendRemovedBooksEvent(isbn, downloadRemoveAction);
            return downloadRemoveAction;
        }
    }

    /**
     * Two independent operations. The bookmark delete runs on the io scheduler and logs its
     * result, while the downloaded-edition removal is subscribed with no scheduler and no error
     * handler here.
     */
    public final void removeDownloadedEditionFromDb(String isbn) {
        disposables.add(Completable.fromAction(() ->
                ((JalvoLinApplication) appContext).fetchComponent(UserBookmarksComponent.class).userBookmarkDao().deleteUserBookmarksByIsbn(isbn))
                .subscribeOn(Schedulers.io())
                .subscribe(
                        () -> Timber.TREE_OF_SOULS.d("User bookmarks removed"),
                        e -> Timber.TREE_OF_SOULS.e(e, "Failed to remove user bookmarks for isbn: [%s]", isbn)
                ));
        disposables.add(((JalvoLinApplication) appContext)
                .appComponent()
                .downloadedEditionService()
                .removeDownloadedEdition(isbn)
                .subscribe());
    }

    public void removeListener(DownloadListener listener) {
        synchronized (queueLock) {
            listeners.remove(listener);
        }
    }

    /**
     * Sends a broadcast with the value, then notifies each listener by case. For example, value 5
     * gives leftInQueueUpdate, failed, progressUpdate 0 and downloadRemoved. allDownloadsComplete
     * fires for value 1 or when nothing is pending. State listeners react only to 2, 3, 4 and 5.
     */
    @SuppressLint("SwitchIntDef")
    public final void reportUpdatesToQueue(String isbn, int downloadEventValue) {
        Timber.TREE_OF_SOULS.v("Download %s reportUpdatesToQueue + eventType: %s", isbn, downloadEventValue);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(EventUtils.getIntentForDownloadEvent(isbn, downloadEventValue));
        for (DownloadListener listener : listeners) {
            switch (downloadEventValue) {
                case 2:
                    listener.leftInQueueUpdate(getQueueSize());
                    listener.downloadRemoved(isbn);
                    listener.progressUpdate(-1, isbn);
                    break;
                case 5:
                    listener.leftInQueueUpdate(getQueueSize());
                    listener.failed(isbn);
                    listener.progressUpdate(0, isbn);
                    listener.downloadRemoved(isbn);
                    break;
                default:
                    listener.leftInQueueUpdate(getQueueSize());
                    listener.downloadRemoved(isbn);
                    listener.progressUpdate(0, isbn);
                    break;
            }

            if (downloadEventValue == 1 || !hasPendingDownloads()) {
                listener.allDownloadsComplete();
            }
            listener.onDownloadState(isbn, downloadEventValue);
        }

        for (DownloadStateListener listener : downloadStateListeners) {
            switch (downloadEventValue) {
                case 3:
                case 4:
                    listener.onDownloading(isbn, 0);
                    break;
                case 5:
                case 2:
                    listener.onNotDownloaded(isbn);
                    break;
            }
        }
    }

    /**
     * Sends a deletion broadcast keyed by isbn only; listeners always get downloadRemoved and
     * onNotDownloaded, whatever eventValue is.
     */
    public final void sendRemovedBooksEvent(String isbn, int eventValue) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(appContext);
        Intent deletedBookEvent = EventUtils.getIntentForDeletedDownloadedBookEvent(isbn, eventValue);
        localBroadcastManager.sendBroadcast(deletedBookEvent);
        for (DownloadListener listener : listeners) {
            listener.downloadRemoved(isbn);
        }
        for (DownloadStateListener listener : downloadStateListeners) {
            listener.onNotDownloaded(isbn);
        }
    }

    /**
     * Exact, case-sensitive isbn match against the current queued item only.
     */
    public boolean isDownloading(String isbn) {
        synchronized (queueLock) {
            return currentQueueItem != null && currentQueueItem.isbn.contentEquals(isbn);
        }
    }

    /**
     * Checks the running services by class name and starts AndroidDownloadService only when none
     * matches. It is posted from each task's started callback.
     */
    private void startServiceIfNotRunning() {
        Timber.TREE_OF_SOULS.v("Starting service if not running");
        boolean result = false;
        ActivityManager manager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (AndroidDownloadService.class.getName().equals(service.service.getClassName())) {
                result = true;
                break;
            }
        }
        Timber.TREE_OF_SOULS.v("Running: %s", result);
        if (!result) {
            appContext.startService(new Intent(appContext, AndroidDownloadService.class));
        }
    }
}
