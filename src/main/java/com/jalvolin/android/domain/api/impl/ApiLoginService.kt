/*
 * Handles sign-in and password reset, and the teardown steps around logout or a profile change.
 * login stores the token pair from the sign-in response, and isLoggedIn reads that same storage.
 * The reset, stop and clear methods each wrap synchronous calls in a Completable, so nothing runs
 * until the caller subscribes, and the caller decides their order.
 */
package com.jalvolin.android.domain.api.impl

import android.os.Handler
import android.os.Looper
import androidx.work.WorkManager
import com.jalvolin.android.api.model.SignInRequestDTO
import com.jalvolin.android.domain.api.LegacyJalvolinApi
import com.jalvolin.android.domain.api.interactor.ClearCachesInteractor
import com.jalvolin.android.domain.api.storage.userinfo.UserInfoStorage
import com.jalvolin.android.domain.login.LoginService
import com.jalvolin.android.domain.market.MarketStorage
import com.jalvolin.android.domain.tracking.TrackingManager
import com.jalvolin.api.ForgotPasswordRequest
import com.jalvolin.api.ResetPasswordApi
import com.jalvolin.audioplayer.client.JalvoLinAudioPlayer
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.common.storage.SharedStorage
import com.jalvolin.downloadmanager.DownloadManager
import com.jalvolin.userbooks.repository.UserBooksRepository
import com.jalvolin.userbooks.sync.LegacyDataSyncService
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Provider
import timber.log.Timber

class ApiLoginService(
  private val legacyJalvolinApi: LegacyJalvolinApi,
  private val resetPasswordApi: ResetPasswordApi,
  private val userBooksRepository: UserBooksRepository,
  private val audioPlayer: Provider<JalvoLinAudioPlayer>,
  private val downloadManager: DownloadManager,
  private val dataSyncService: LegacyDataSyncService,
  private val marketStorage: MarketStorage,
  private val clearCachesInteractor: ClearCachesInteractor,
  private val workManager: WorkManager,
  private val userInfoStorage: UserInfoStorage,
  private val sharedStorage: SharedStorage,
  private val loginStorage: LoginStorage
) : LoginService {
  override fun login(email: String, password: String): Completable {
    return legacyJalvolinApi
      .login(SignInRequestDTO(email, password))
      .map {
        // map yields Unit, which ignoreElement drops, so completion means the tokens were stored.
        loginStorage.storeTokenData(it.token, it.refreshToken)
      }
      .ignoreElement()
  }

  override suspend fun forgotPassword(email: String) {
    // Errors from the API call reach the suspending caller directly.
    resetPasswordApi.forgotPassword(ForgotPasswordRequest(email))
  }

  override fun isLoggedIn(): Boolean {
    return loginStorage.isLoggedIn()
  }

  override fun resetApplication(): Completable {
    // Steps run in order. If one throws, the later steps are skipped and the Completable fails.
    return Completable.fromAction {
      marketStorage.clearSelectedLanguages()
      clearCachesInteractor.flushApiAndDownloadCaches()
      // Cancel the scheduled user book sync work
      workManager.cancelAllWorkByTag("UserBookSync")
    }
  }

  override fun stopOngoingTasks(): Completable {
    val action1 = Completable.fromAction {
      // Completes once the stop is posted to the main looper, not once the player has stopped. The
      // player instance is only fetched from the provider when the posted task runs.
      Handler(Looper.getMainLooper()).post { audioPlayer.get().stop(true) }
    }
    // Logged when the method is called, even if the result is never subscribed.
    Timber.i("Stop and cancel downloads from stopOngoingTasks")
    val action2 = Completable.fromAction {
      downloadManager.run {
        errorNotificationManager.clearNotification()
        cancelOngoingDownloads()
      }
    }
    val action3 = Completable.fromAction { dataSyncService.stop() }
    // merge subscribes all three actions. onErrorComplete turns any failure into completion, so
    // callers always see success.
    return Completable
      .merge(listOf(action1, action2, action3))
      .subscribeOn(Schedulers.io())
      .onErrorComplete()
  }

  override fun clearUserData(): Completable {
    // Wipes shared storage, user info, the tracking user id, the user tables and book data.
    return Completable.fromAction {
      sharedStorage.clearUserData()
      userInfoStorage.clearUserInfo()
      TrackingManager.clearUserId()
      databaseHelper.clearUserDataTables()
      userBooksRepository.clearAllData()
    }
  }

  override fun clearProfileData(): Completable {
    // Unlike clearUserData, this leaves shared storage and user info untouched and flushes only
    // the API caches.
    return Completable.fromAction {
      databaseHelper.clearUserDataTables()
      clearCachesInteractor.flushApiCaches()
      userBooksRepository.clearAllData()
    }
  }
}
