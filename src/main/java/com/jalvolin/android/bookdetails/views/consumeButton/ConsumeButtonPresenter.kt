/*
 * Drives the read and listen buttons of a consume-button bar. It registers itself as the view's
 * click listener in init. Each click is gated on login, the listening cap and a subscription check
 * before the current book is passed to an outside click listener. update() records the book and
 * asks the download service whether its audiobook and ebook are downloaded, so the view can keep
 * those buttons usable. All subscriptions share one CompositeDisposable, which unsubscribe()
 * empties while also detaching from the view.
 */
package com.jalvolin.android.bookdetails.views.consumeButton

import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.android.domain.api.interactor.GetBookInteractor
import com.jalvolin.android.domain.download.service.DownloadService
import com.jalvolin.android.domain.userinfo.UserInfoService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

abstract class ConsumeButtonPresenter(
    protected val view: ConsumeButtonsBarContract.View,
    protected val interactor: GetBookInteractor,
    private val downloadService: DownloadService,
    private val authInteractor: AuthInteractor,
    private val userInfoService: UserInfoService
) : ConsumeButtonsBarContract.Presenter, ConsumeButtonsBar.ConsumeButtonListener {
    /**
     * Holds every subscription started here. clear() in unsubscribe disposes them but leaves the
     * container usable for later calls.
     */
    protected var compositeDisposable = CompositeDisposable()
    private var listener: ConsumeButtonsBarContract.OnConsumeButtonClickedListener? = null
    /**
     * Last book given to update(). It is null before the first update and after update(null), and
     * it is passed to the click listener as is.
     */
    protected var bookModel: BookModel? = null

    init {
        view.setConsumeButtonListener(this)
    }

    override fun onListenClicked() {
        if (authInteractor.isLoggedIn()) {
            // The cap is checked before the listener, so a logged-in user over the cap gets the
            // cap prompt even when no click listener is set.
            if (userInfoService.isListeningCapReached()) {
                view.promptListeningCapReached()
                return
            }

            // With no click listener nothing more happens: the book is not stored and no
            // subscription check runs.
            if (listener != null) {
                bookModel?.let {
                    storeBook(it)
                }
                compositeDisposable.add(
                    authInteractor.hasValidSubscription()
                        .doOnError {
                            listener?.onListenClicked(bookModel)
                        }
                        .subscribe(
                            {
                                if (it) {
                                    listener?.onListenClicked(bookModel)
                                } else {
                                    view.promptInactiveSubscription()
                                }
                            },
                            {
                                Timber.e(it, "Failed checking subscription when trying to listen")
                            }
                        )
                )
            }
        } else {
            view.promptLogin()
        }
    }

    override fun onReadClicked() {
        if (authInteractor.isLoggedIn()) {
            // Reading is gated by the same listening-cap check. From here the flow mirrors
            // onListenClicked.
            if (userInfoService.isListeningCapReached()) {
                view.promptListeningCapReached()
                return
            }

            if (listener != null) {
                bookModel?.let {
                    storeBook(it)
                }
                compositeDisposable.add(
                    authInteractor.hasValidSubscription()
                        .doOnError {
                            listener?.onReadClicked(bookModel)
                        }
                        .subscribe(
                            {
                                if (it) {
                                    listener?.onReadClicked(bookModel)
                                } else {
                                    view.promptInactiveSubscription()
                                }
                            },
                            {
                                Timber.e(it, "Failed checking subscription when trying to read")
                            }
                        )
                )
            }
        } else {
            view.promptLogin()
        }
    }

    override fun setOnConsumeButtonClickedListener(listener: ConsumeButtonsBarContract.OnConsumeButtonClickedListener?) {
        this.listener = listener
    }

    private fun storeBook(bookModel: BookModel) {
        // The store runs on the computation scheduler and only logs its outcome. Nothing waits for
        // it, and unsubscribe() cancels it if it is still pending.
        compositeDisposable.add(
            interactor.storeBook(bookModel)
                .subscribeOn(Schedulers.computation())
                .subscribe(
                    { Timber.d("Book was stored") },
                    { Timber.e(it, "failed storing book") }
                )
        )
    }

    override fun unsubscribe() {
        view.setConsumeButtonListener(null)
        compositeDisposable.clear()
    }

    override fun update(bookModel: BookModel?) {
        if (bookModel != null) {
            // Each non-null update adds two subscriptions that stay until unsubscribe(). They
            // query on io and update the view on the main thread, and an error counts as not
            // downloaded.
            compositeDisposable.add(
                downloadService.getAudiobookDownloaded(bookModel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { view.setListenForceEnabled(it) },
                        { view.setListenForceEnabled(false) }
                    )
            )

            compositeDisposable.add(
                downloadService.getEbookDownloaded(bookModel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { view.setReadForceEnabled(it) },
                        { view.setReadForceEnabled(false) }
                    )
            )
        }

        // The stored book changes when either side is null or realEquals reports a difference. For
        // example, update(A) then update(A2) with realEquals true keeps A, while update(null)
        // clears it and hides the bar.
        if (this.bookModel == null || bookModel == null || !this.bookModel!!.realEquals(bookModel)) {
            this.bookModel = bookModel
            if (bookModel == null) view.hide()
        }
    }
}
