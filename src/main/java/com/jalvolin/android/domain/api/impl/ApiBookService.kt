/*
 * Serves book models by combining the local database with the remote API. Single-book reads look
 * in the database first and either fall back to the API or follow with it. syncBooks fetches every
 * item, sorts each result into valid, failed or removed, writes the valid books and deletes the
 * removed ones. The sealed ApiBookResponse carries per-book errors as values, so one failed
 * request does not end the whole sync.
 */
package com.jalvolin.android.domain.api.impl

import com.jalvolin.android.api.db.DatabaseHelper
import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.domain.api.impl.base.ApiDbService
import com.jalvolin.android.domain.api.interactor.SyncableItem
import com.jalvolin.android.domain.api.retrofit.RetrofitApi
import com.jalvolin.android.domain.book.BookService

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import retrofit2.HttpException

class ApiBookService (
        retrofit: RetrofitApi,
        db: DatabaseHelper
) : ApiDbService(retrofit, db), BookService {

    /**
     * True only for HTTP 404 or 410, which sync treats as the book being gone; any other error,
     * including network failures, gives false, so the book is kept.
     */
    private fun isHttpNotFoundError(throwable: Throwable?): Boolean {
        return when (throwable) {
            is HttpException -> throwable.code() in listOf(404, 410)
            else -> false
        }
    }

    sealed class ApiBookResponse {
        class ValidBook(val bookModel: BookModel) : ApiBookResponse()
        class BookUpdateFailed(val error: Throwable, val bookId: Int) : ApiBookResponse()
        class BookRemoved(val error: Throwable, val bookId: Int) : ApiBookResponse()
    }

    private val disposables = CompositeDisposable()

    override fun clearCache() {
        disposables.clear()
    }

    override fun getBookFromStorageMaybe(bookId: Int): Maybe<BookModel> {
        // A missing book yields an empty Maybe, because fromCallable completes without a value
        // when the callable returns null.
        return Maybe.fromCallable { db.getBookModel(bookId).orNull() }
    }

    override fun getBookFromStorageAndApi(bookId: Int): Observable<BookModel> {
        val dbObservable: Observable<BookModel> = Observable
                .fromCallable { db.getBookModel(bookId) }
                .filter { it.isPresent }
                .map { it.get() }

        val apiObservable: Observable<BookModel> = api.getSingleBook(bookId).toObservable()

        // Emits the stored book first, if there is one, then the API copy; an API error is
        // swallowed, so the stream ends with only the database value or with nothing.
        return Observable.concat(dbObservable, apiObservable.onErrorResumeNext(Observable.empty<BookModel>()))
    }

    override fun getBookSingle(bookId: Int): Single<BookModel> {
        // The API is called only when the database has no entry; firstOrError fails the Single if
        // nothing is emitted, and an API error passes through unchanged.
        return Observable.fromCallable { db.getBookModel(bookId) }
                .flatMap { optional ->
                    if (optional.isPresent) {
                        Observable.just(optional.get())
                    } else {
                        api.getSingleBook(bookId).toObservable()
                    }
                }.firstOrError()
    }

    override fun getBookListFromStorageSingle(ids: List<Int>): Single<List<BookModel>> {
        return Single.fromCallable { db.getBookModelsById(ids) }
    }

    override fun storeBook(bookModel: BookModel): Completable = Completable.fromCallable { db.writeSync(bookModel) }

    /**
     * flatMap subscribes to every request without waiting for the others, and toList holds all
     * results until each has finished, so storage is touched only after the last response.
     * Example: if the sync covers books 1, 2 and 3, and book 2 returns 410 while book 3 times out,
     * book 1 is written, book 2 is deleted and book 3 stays as it was.
     */
    override fun syncBooks(items: Set<SyncableItem>): Completable {
        return Observable
                .fromIterable(items)
                .flatMap { item -> api
                        .getSingleBook(item.bookId)
                        .map<ApiBookResponse> { ApiBookResponse.ValidBook(it) }
                        .onErrorReturn {
                            if (isHttpNotFoundError(it)) {
                                ApiBookResponse.BookRemoved(it, item.bookId)
                            } else {
                                // Failed books are neither written nor deleted, and the
                                // Completable still completes normally.
                                ApiBookResponse.BookUpdateFailed(it, item.bookId)
                            }
                        }
                        .toObservable()
                }
                .toList()
                .map { list ->
                    db.writeBooksSync(
                            list.filterIsInstance<ApiBookResponse.ValidBook>().map { it.bookModel }
                    )
                    // The whole list is passed on so the deletion step still sees the BookRemoved
                    // entries.
                    list
                }
                // Books the API no longer knows about are removed from local storage
                .map {list ->
                    db.deleteBooksSync(
                            list
                                    .filterIsInstance<ApiBookResponse.BookRemoved>()
                                    .map { BookModel(it.bookId) }
                    )
                    list
                }.ignoreElement()
    }
}
