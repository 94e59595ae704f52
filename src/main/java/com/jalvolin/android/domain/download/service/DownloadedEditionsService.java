/*
 * Deprecated contract over DownloadedEdition records. It adds records and removes them by ISBN, by
 * book id, or by a permitted-book filter. It lists records as a plain List or as Single,
 * Observable and Flowable streams, and answers per-book any/all checks and per-ISBN format
 * lookups. It extends SubscribeableService.
 */
package com.jalvolin.android.domain.download.service;

import com.jalvolin.android.api.model.EditionFormat;
import com.jalvolin.android.domain.SubscribeableService;
import com.jalvolin.android.domain.download.model.DownloadedEdition;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

@Deprecated
public interface DownloadedEditionsService extends SubscribeableService {

    void clearCache();

    Completable addDownloadedEdition(int bookId, String isbn, String downloadPath);

    /**
     * The only non-reactive read; its List is returned on the calling thread.
     */
    List<DownloadedEdition> listDownloadedEditions();

    Single<List<DownloadedEdition>> getDownloadsEditionSingle();

    Observable<DownloadedEdition> getDownloadsEditions();

    Flowable<List<DownloadedEdition>> downloadedEditions();

    /**
     * Takes the book ids that may keep their downloads; the name points at dropping records whose
     * book id is outside that list.
     */
    Completable removeUnpermittedDownloadedEditions(List<Integer> permittedBooks);

    Completable removeDownloadedEdition(String isbn);

    Completable removeAllDownloadedEditions(int bookId);

    Observable<Boolean> isEditionDownloadedObservable(String isbn);

    Observable<Integer> getDownloadedEditionsCount();

    Single<Boolean> hasAnyDownloadedEditions(int bookId);

    Observable<Boolean> hasAnyDownloadedEditionsObservable(int bookId);

    Observable<Boolean> hasAllDownloadedEditionsObservable(int bookId);

    Single<Boolean> hasAllDownloadedEditions(int bookId);

    /**
     * Maybe allows completing empty, for example for an ISBN with no stored record.
     */
    Maybe<EditionFormat> getEditionFormat(String isbn);
}
