/*
 * Uploads analytics events that were stored offline in batches, and sends single events live,
 * saving each failed one locally for a later upload. postOfflineTracking reads the stored list
 * through a database callback and fills blank action and label fields with "NA". It then starts
 * one bulk request per slice on the io scheduler and handles each result on the main thread.
 * sendJalvoLinAnalyticsEvent is what fills that offline store.
 */
package com.jalvolin.android.domain.api.impl

import com.jalvolin.android.api.db.DatabaseHelper
import com.jalvolin.android.domain.Callback
import com.jalvolin.android.domain.api.LegacyJalvolinApi
import com.jalvolin.android.domain.tracking.JalvoLinTrackingDTO
import com.jalvolin.android.domain.tracking.JalvoLinTrackingService
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ApiJalvoLinTrackingService(
  private val legacyJalvolinApi: LegacyJalvolinApi,
  private val db: DatabaseHelper
) : JalvoLinTrackingService {

  companion object {
    private const val MAX_BATCH_SIZE_TEST = 10
    private const val MAX_BATCH_SIZE_PROD = 100
  }

  override fun postOfflineTracking(): Completable {
    return Completable.create { emitter ->
      db.getOfflineJalvoLinAnalyticsEvent(object : Callback<List<JalvoLinTrackingDTO>> {
        override fun onResult(result: List<JalvoLinTrackingDTO>?) {
          // A null or empty list skips the upload and the elvis branch completes at once.
          result
            ?.takeIf { it.isNotEmpty() }
            ?.apply {
              forEach {
                if (it.action.isNullOrEmpty()) it.action = "NA"
                if (it.label.isNullOrEmpty()) it.label = "NA"
              }
              // Upload stored events in batches
              val bulkSize = MAX_BATCH_SIZE_PROD
              var bulk = 0
              // With 250 events and a bulk size of 100, the slices are [0,100), [100,200) and
              // [200,250).
              while (bulk < result.orEmpty().size) {
                // The end index is clamped to the list size so the last, shorter slice stays in
                // range.
                val items = if (bulk + bulkSize <= result.orEmpty().size) {
                  result.orEmpty().subList(bulk, bulk + bulkSize)
                } else {
                  result.orEmpty().subList(bulk, result.orEmpty().size)
                }
                // Each request is subscribed to and left running, so the loop goes on without
                // waiting for the result. Every batch that succeeds calls the offline delete.
                legacyJalvolinApi.postJalvoLinAnalyticsEventBulk(items)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(
                    { db.deleteOfflineBookBeataAnalytics() },
                    { error -> emitter.tryOnError(error) }
                  )

                bulk += bulkSize
              }
              // Runs once every request has started, before their results arrive. A later error
              // goes through tryOnError, which does not throw if the emitter has already finished.
              emitter.onComplete()
            } ?: emitter.onComplete()
        }
      })
    }
  }

  override fun sendJalvoLinAnalyticsEvent(trackingDTO: JalvoLinTrackingDTO): Completable {
    return legacyJalvolinApi
      .postJalvoLinAnalyticsEvent(trackingDTO)
      .doOnError { db.addJalvoLinAnalyticsEvent(trackingDTO) }
  }
}
