/*
 * Drives the start screen by turning save events, history counts and sync completion into view
 * updates. subscribe() registers the long-lived streams in disposables and also refreshes login
 * state and the history count straight away. updateHistoryCount() keeps at most one one-shot count
 * query alive in historyDisposables. sync() starts the data sync only when the device is online
 * and otherwise tells the view there is no connection. Call unsubscribe() when the view goes away;
 * clear() leaves both containers reusable for a later subscribe().
 */
package com.jalvolin.android.start.presenter

import com.jalvolin.android.api.DataSyncService
import com.jalvolin.android.common.device.DeviceInfo
import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.android.domain.api.interactor.GetMyHistoryInteractor
import com.jalvolin.android.domain.api.interactor.SaveBookInteractor

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class StartPresenter(
    private val view: StartContract.View,
    private val dataSyncService: DataSyncService,
    private val authIntercator: AuthInteractor,
    private val deviceInfo: DeviceInfo,
    private val savedBookInteractor: SaveBookInteractor,
    private val interactor: GetMyHistoryInteractor
):StartContract.Presenter{
    /**
     * Holds the subscriptions made in subscribe(). It is cleared rather than disposed, so
     * subscribing again still works.
     */
    private val disposables = CompositeDisposable()
    private val historyDisposables = CompositeDisposable()

    override fun isSyncing():Boolean{
        return dataSyncService.isSyncing()
    }

    override fun subscribe() {
        disposables.add(
            savedBookInteractor.saveStateChangedSubject.subscribe {
            view.updateUi(authIntercator.isLoggedIn())
        })
        view.updateUi(authIntercator.isLoggedIn())
        updateHistoryCount()
        disposables.add(interactor.getMyHistoryCountObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ b ->
                Timber.d("Fetching history completed, books size:%s ", b)
                view.updateHistoryButton(b)
            }, { t -> Timber.e(t, "Failed fetching history") }))
        disposables.add(dataSyncService.getSyncCompletedObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe { _ ->
                view.updateUi(authIntercator.isLoggedIn())
                updateHistoryCount()
        })
    }

    override fun sync() {
        if(deviceInfo.isOnline()){
            dataSyncService.start()
        }else{
            view.showNoConnection()
        }

    }
    override fun unsubscribe() {
        disposables.clear()
        historyDisposables.clear()

    }
    fun updateHistoryCount(){
        // Clearing first drops any count request still in flight. Repeated calls, from subscribe()
        // and from sync completion, then leave only the latest request to update the view.
        historyDisposables.clear()
        historyDisposables.add(interactor.getMyHistoryCountSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ b ->
                Timber.d("Fetch history completed, books size:%s ", b)
                view.updateHistoryButton(b)
            }, { t -> Timber.e(t, "Failed fetching history") }))
    }
}
