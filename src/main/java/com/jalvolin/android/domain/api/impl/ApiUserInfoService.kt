/*
 * Fetches the user's info from the legacy API and, on success, writes it into local state: the
 * listening-cap flag, the user record, the subscription end date, the crash and tracking user id,
 * and a scheduled device-token upload. Nothing is written when the request fails, because every
 * write sits in the success callback and the error passes through to the returned Completable.
 */
package com.jalvolin.android.domain.api.impl

import com.jalvolin.android.domain.api.LegacyJalvolinApi
import com.jalvolin.android.domain.api.storage.userinfo.UserInfoStorage
import com.jalvolin.android.domain.tracking.TrackingManager
import com.jalvolin.android.domain.userinfo.UserInfo
import com.jalvolin.android.domain.userinfo.UserInfoService
import com.jalvolin.common.storage.SharedStorage
import com.jalvolin.firebase.token.UserDeviceTokenWorkerService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Completable

class ApiUserInfoService(
  private val legacyJalvolinApi: LegacyJalvolinApi,
  private val sharedStorage: SharedStorage,
  private val userInfoStorage: UserInfoStorage,
  private val userDeviceTokenWorkerService: UserDeviceTokenWorkerService,
) : UserInfoService {

  /**
   * Read straight from shared storage, so it holds whatever syncUserInfo last wrote there rather
   * than a live server value.
   */
  override val isListeningCapReached: Boolean
    get() = sharedStorage.isListeningCapReached()

  override fun syncUserInfo(): Completable {
    return legacyJalvolinApi.getUserInfo()
      .doOnSuccess { userInfoResponse ->
        val subscriptionInfo = userInfoResponse.embeddedInfo?.subscriptionInfo
        // False when either the embedded info or its subscription is missing, so a response
        // without subscription data clears a previously set cap.
        val isCapReached = userInfoResponse.embeddedInfo != null
            && subscriptionInfo != null
            && subscriptionInfo.isCapReached()
        sharedStorage.setListeningCapReached(isCapReached)

        storeUserInfo(userInfoResponse)

        // Runs last, after the user info is stored, so the offline marker is dropped only once the
        // other writes have run.
        sharedStorage.clearOfflineSinceDate()
      }
      .ignoreElement()
  }

  private fun storeUserInfo(userInfo: UserInfo) {
    userInfoStorage.saveUserInfo(userInfo)
    val subscriptionInfo = userInfo.subscriptionInfo()
    // Only a valid subscription stores its end date; anything else stores an empty string
    val validitySubscriptionString = if (subscriptionInfo != null && subscriptionInfo.isValid()) {
      subscriptionInfo.validToDate?.toString() ?: ""
    } else {
      ""
    }
    sharedStorage.saveSubscription(validitySubscriptionString)

    val userIdString = userInfo.userId.toString()
    FirebaseCrashlytics.getInstance().setUserId(userIdString)
    TrackingManager.setUserID(userIdString)

    userDeviceTokenWorkerService.scheduleSendUserDeviceToken()
  }
}
