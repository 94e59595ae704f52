/*
 * Contract for sending one tracking DTO and for a separate offline tracking post, each as a
 * Completable.
 */
package com.jalvolin.android.domain.tracking

import io.reactivex.Completable

interface JalvoLinTrackingService {

    fun sendJalvoLinAnalyticsEvent(trackingDTO: JalvoLinTrackingDTO): Completable
    fun postOfflineTracking(): Completable
}
