/*
 * Polls a system health service and turns the returned status into show, hide and message calls on
 * the banner view. subscribe fetches at most once per ten minutes after a successful response. It
 * runs the request on the IO scheduler and handles the result on the main thread. unsubscribe and
 * dismissClicked cancel any pending request.
 */
package com.jalvolin.android.common.view.component.serviceoutagebar

import android.util.Log

import com.jalvolin.android.domain.systemhealth.ServerOutageResponse
import com.jalvolin.android.domain.systemhealth.ServerOutageResponse.StatusType
import com.jalvolin.android.domain.systemhealth.SystemHealthService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit

class ServiceOutagePresenter(
  private val view: ServiceOutageContract.View,
  private val service: SystemHealthService
) : ServiceOutageContract.Presenter {
  /**
   * Read once at construction, so a later change of device locale is not picked up.
   */
  private var language: String = Locale.getDefault().language
  private var disposable: Disposable? = null
  /**
   * Holds epoch milliseconds of the last successful response; starting at 0 lets the first
   * subscribe through.
   */
  private var lastHealthCheckMinutes: Long = 0L

  companion object {
    private const val TAG = "ServiceOutagePresenter"
  }

  override fun subscribe() {
    // Disposed before the throttle check, so a throttled call leaves no request running.
    disposable?.dispose()

    val currentMinutes = System.currentTimeMillis()
    val diff = currentMinutes - lastHealthCheckMinutes

    // Only send API request every 10 minutes
    if (diff < TimeUnit.MINUTES.toMillis(10)) {
      // Ten minutes is 600000 ms, so a call 300000 ms after the last success returns here. Errors
      // never update the timestamp, so a failed poll is retried on the next subscribe.
      return
    }

    disposable =
      service
        .getServerResponse()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          { response ->
            lastHealthCheckMinutes = currentMinutes
            when (response.currentStatus) {
              StatusType.MAINTENANCE,
              StatusType.OUTAGE,
              StatusType.REGULAR -> {
                val localizedMessageMap = mapMessageToLocale(response)
                // Without a message these statuses hide the banner, while CANCELLED below still
                // shows it with fallback text.
                if (localizedMessageMap != null) {
                  view.show(response.currentStatus)
                  view.setMessage(localizedMessageMap)
                  handleLink(response)
                } else {
                  view.hide()
                }
              }
              StatusType.CANCELLED -> {
                view.show(response.currentStatus)
                val message = mapMessageToLocale(response)
                if (message != null) {
                  view.setMessage(message)
                } else {
                  view.showDefaultErrorMessage()
                }
                handleLink(response)
              }
              StatusType.RESOLVED -> view.hide()
              else ->
                Log.v(
                  TAG, "Type: ${response.type} is not yet supported")
            }
          },
          { error ->
            Log.e(TAG, "Failed polling status api", error)
          })
  }

  private fun handleLink(response: ServerOutageResponse) {
    response.links?.readMore?.href?.let { view.setClickableLink(it) }
  }

  private fun mapMessageToLocale(response: ServerOutageResponse): String? {
    return response.message?.let {
      // Example: language "sv" yields it.sv, while "fr" falls back to it.en; a null message
      // returns null.
      when (language) {
        "fi" -> it.fi
        "sv" -> it.sv
        "de" -> it.de
        else -> it.en
      }
    }
  }

  override fun unsubscribe() {
    disposable?.dispose()
  }

  override fun dismissClicked() {
    view.setDismissed()
    // setDismissed runs first so the fragment's flag blocks later subscribes, then the in-flight
    // request is cancelled so it cannot show the banner again.
    view.hide()
    disposable?.dispose()
  }
}
