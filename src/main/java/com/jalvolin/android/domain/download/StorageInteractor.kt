/*
 * Each invalidator emission triggers reading used, JalvoLin and total space from
 * StorageInfoService and emits them combined as one StorageInfo.
 */
package com.jalvolin.android.domain.download

import com.jalvolin.android.domain.download.service.StorageInfoService
import com.jalvolin.android.downloads.model.StorageInfo

import io.reactivex.Observable
import io.reactivex.Single

class StorageInteractor(
    private val storageService: StorageInfoService
) {
    fun <T> getStorageInfo(invalidator: Observable<T>): Observable<StorageInfo> =
        invalidator.switchMap {
            // zip waits for all three values, and an error from any of them ends the whole stream.
            Single.zip(
                storageService.usedSpace(),
                storageService.jalvoLinSpace(),
                storageService.totalSpace()
            ) { usedSpace: Long, jalvolinSpace: Long, totalSpace: Long ->
                StorageInfo(usedSpace, jalvolinSpace, totalSpace)
            }
                .toObservable()

        }
}
