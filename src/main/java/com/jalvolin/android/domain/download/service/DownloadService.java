/*
 * Deprecated reactive contract for download state. It covers per-edition active flags and progress
 * (as a percentage and as raw pairs), per-book downloaded checks by format, overall progress and
 * queue size, cancelling queued downloads, and deleting a downloaded edition's file.
 */
package com.jalvolin.android.domain.download.service;

import com.jalvolin.android.api.model.BookModel;
import com.jalvolin.android.api.model.EditionFormat;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import kotlin.Pair;

@Deprecated
public interface DownloadService {
    /**
     * The two overloads let callers ask either by whole book model or by a single edition's ISBN.
     */
    Flowable<Boolean> getDownloadActive(BookModel bookModel);
    Flowable<Boolean> getDownloadActive(String isbn);

    Flowable<Integer> getEditionDownloadProgress(String isbn);

    Flowable<Pair<Long,Long>> getEditionRawProgress(String isbn);

    Flowable<Pair<String,Integer>> getRawDownloadStates();

    Completable cancelAllQueuedDownloads();

    Observable<Boolean> getAudiobookDownloaded(BookModel bookModel);

    Observable<Boolean> getEbookDownloaded(BookModel bookModel);

    Observable<Boolean> getAllBookTypesDownloaded(BookModel bookModel);

    Observable<Boolean> getAnyBookDownloaded(BookModel bookModel);

    Observable<Integer> getBookDownloadProgress(BookModel bookModel);

    Observable<Integer> getDownloadProgress();

    Observable<Boolean> getDownloadRunningObservable();

    Observable<Integer> getQueueSize();

    /**
     * Takes both ISBN and format, so a call targets one format's file of that edition.
     */
    Completable removeDownloadedEditionFile(String isbn, EditionFormat format);

}
