/*
 * Holds the storage, sync and tracking services that the base activity uses on network changes,
 * plus a CompositeDisposable whose subscriptions are cleared when the view model is discarded.
 */
package com.jalvolin.android.common.activity

import androidx.lifecycle.ViewModel
import com.jalvolin.android.domain.tracking.JalvoLinTrackingService
import com.jalvolin.common.storage.SharedStorage
import com.jalvolin.userbooks.sync.LegacyDataSyncService
import io.reactivex.disposables.CompositeDisposable

class JalvolinViewModel(
    val sharedStorage: SharedStorage,
    val dataSyncService: LegacyDataSyncService,
    val jalvoLinTrackingService: JalvoLinTrackingService
): ViewModel() {

    val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
    }
}
