/*
 * Declares three storage figures, each delivered once as a Long through a Single.
 */
package com.jalvolin.android.domain.download.service

import io.reactivex.Single

interface StorageInfoService {
    fun totalSpace(): Single<Long>
    fun usedSpace(): Single<Long>
    fun jalvoLinSpace(): Single<Long>
}
