/*
 * Contract for starting, stopping and signalling a data sync, with a syncing flag.
 */
package com.jalvolin.android.api

import io.reactivex.Observable

interface DataSyncService {

    val syncCompletedObservable: Observable<Boolean>

    var isSyncing: Boolean

    fun start()

    fun notifyDone()

    fun stop()
}
