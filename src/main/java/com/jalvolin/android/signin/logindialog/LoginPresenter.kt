/*
 * Drives the login dialog: sign-in flushes API caches, then runs a login-and-fetch-user-info
 * stream whose outcome the view shows as home navigation, the device limit screen, bad credentials
 * or a generic error. A failure other than 403 also logs the user out in the background. One
 * CompositeDisposable holds the login stream, and clearing it in unsubscribe while a login is
 * still running fires doOnDispose, which dismisses the view.
 */
package com.jalvolin.android.signin.logindialog

import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.android.domain.api.interactor.ClearCachesInteractor
import com.jalvolin.android.domain.api.storage.market.getSignUpUrl
import com.jalvolin.android.domain.market.MarketStorage
import com.jalvolin.userbooks.sync.LegacyDataSyncService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import timber.log.Timber

class LoginPresenter(
        private val view: LoginContract.View,
        private val authInteractor: AuthInteractor,
        private val clearCachesInteractor: ClearCachesInteractor,
        private val marketStorage: MarketStorage,
        private val legacyDataSyncService: LegacyDataSyncService
) : LoginContract.Presenter {

  private val disposables = CompositeDisposable()

  override fun unsubscribe() {
    disposables.clear()
  }

  override fun forgotPasswordClicked() {
    view.showForgotPassword()
  }

  override fun signInClicked(email: String, password: String) {
    // Caches are flushed before the request starts, so they stay flushed even when the login then
    // fails.
    clearCachesInteractor.flushApiCaches()

    // No schedulers are set on the login stream here, so it runs on whatever threads the
    // interactor's stream uses.
    disposables.add(
      authInteractor.loginAndFetchUserInfo(email, password)
        .doOnSubscribe {
          // Signal that there is data to sync.
          legacyDataSyncService.notifyNeedSyncing()
          // Loading appears as soon as the stream is subscribed, before any network result
          // arrives.
          view.showLoading()
        }
        .doOnDispose { view.dismissView() }
        .subscribe(
          {
            view.dismissView()
            view.returnToHome()
          },
          { error ->
            if (error is HttpException && error.code() == 403) {
              // A 403 is treated as the device limit: the login screen is restored and the limit
              // screen is shown, with no error log and no logout.
              view.showLoginScreen()
              view.showLimitDeviceScreen()
              return@subscribe
            }

            logError(TAG, "AuthInteractor failed", error)

            view.showLoginScreen()
            when {
              // 401 means bad credentials, and any other error, including ones that are not HTTP
              // errors, gets the generic message.
              error is HttpException && error.code() == 401 -> view.showInvalidLoginCredentials()
              else -> view.showLoginError()
            }

            // Logout runs on the io scheduler and reports back on the main thread, and its outcome
            // is only logged.
            authInteractor.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { Timber.d("Logged out after failed login attempt") },
                    { e -> Timber.d(e, "Error logging out user after failed login attempt") }
                )
          }
        )
    )
  }

  override fun skipLoginClicked() {
    view.dismissView()
  }

  /**
   * subscribe only sets the sign-up URL; the login stream starts in signInClicked.
   */
  override fun subscribe() {
    view.setOpenAccountUrl(marketStorage.getSignUpUrl())
  }

  companion object {
    private const val TAG = "LoginPresenter"
  }
}
