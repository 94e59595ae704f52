/*
 * Presents the home screen. It decides whether to show the UI, fetch the app market or post
 * offline tracking. It also looks up a book by ISBN with coroutines, limits how often data sync
 * starts, and reacts to login and profile-switch streams. State is shared through isLoggedIn,
 * lastSyncTimeInMillis, two CompositeDisposables and a SupervisorJob. The view calls subscribe()
 * to start and unsubscribe() to stop; stopping clears all subscriptions and cancels the job, which
 * subscribe() then replaces.
 */
package com.jalvolin.android.home.presenter

import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.android.domain.api.interactor.ClearCachesInteractor
import com.jalvolin.android.domain.api.storage.market.hasSavedAppMarket
import com.jalvolin.android.domain.market.MarketStorage
import com.jalvolin.android.domain.market.MarketUpdateService
import com.jalvolin.android.domain.tracking.JalvoLinTrackingService
import com.jalvolin.api.ApiBookApi
import com.jalvolin.dynamiccontent.logVerbose
import com.jalvolin.userbooks.sync.LegacyDataSyncService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class HomePresenter(
  val view: HomeContract.View,
  val dataSyncService: LegacyDataSyncService,
  val trackingService: JalvoLinTrackingService,
  val authInteractor: AuthInteractor,
  val marketUpdateService: MarketUpdateService,
  val marketStorage: MarketStorage,
  val clearCachesInteractor: ClearCachesInteractor,
  val apiBookApi: ApiBookApi,
  val ioDispatcher: CoroutineDispatcher
) : HomeContract.Presenter, CoroutineScope {

  companion object {
    /**
     * Fifteen minutes, or 900000 ms; sync() starts the service only when more time than this has
     * passed.
     */
    val SYNC_THRESHOLD_IN_MILLIS = TimeUnit.MINUTES.toMillis(15)
    private const val TAG = "HomePresenter"
  }

  private var isLoggedIn = false
  /**
   * Zero makes the first sync() start at once, because the elapsed time far exceeds the threshold.
   */
  private var lastSyncTimeInMillis: Long = 0L

  /**
   * This is a var because a cancelled job cannot run new coroutines, so subscribe() swaps in a
   * fresh one.
   */
  private var job = SupervisorJob()
  private val disposables = CompositeDisposable()
  /**
   * Kept apart from disposables so that registerListeners() can reset only its own streams.
   */
  private val listenerDisposables = CompositeDisposable()
  /**
   * Held so that sync() can dispose the previous completion subscription instead of stacking
   * duplicates.
   */
  private var syncCompletedDisposable: Disposable? = null

  override fun fetchBookFromIsbn(isbn: String) {
    launch(Dispatchers.Main) {
      view.toggleLoading(true)
      try {
        // Runs the request on ioDispatcher under the presenter's job, then resumes on Main with a
        // book or null.
        val apiBook = withContext(this@HomePresenter.coroutineContext) {
          val response = apiBookApi.getBookByIsbn(isbn)
          val apiBook = response.body()
          // A book counts only if the response succeeded and the body is non-null; anything else
          // falls through to the error dialog.
          if (response.isSuccessful && apiBook != null) {
            apiBook
          } else {
            Timber.w("Error when fetching book: ${response.code()} - ${response.message()}")
            null
          }
        }

        if (apiBook != null) {
          view.openBookDetail(apiBook.id)
        } else {
          view.showErrorDialog()
        }
      } catch (e: Exception) {
        Timber.e(e, "Error when fetching book with: $isbn")
        view.showErrorDialog()
      }

      // Reached after success, failure or a caught exception, so the loading indicator is always
      // hidden.
      view.toggleLoading(false)
    }
  }

  override fun fetchData() {
    view.hideError()
    isLoggedIn = authInteractor.isLoggedIn()
    // A user who has a saved market and is logged in sees the UI at once, and queued offline
    // tracking is sent.
    if (marketStorage.hasSavedAppMarket() && isLoggedIn) {
      view.showUi()
      disposables.add(trackingService.postOfflineTracking()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .onErrorComplete()
          .subscribe({ Timber.d("Posted offline tracking!") },
              { Timber.e(it, "Error posting offline tracking!") }))
    } else {
      if (!isLoggedIn) {
        // When logged out, the HTTP cache is flushed before showing the UI or fetching the market.
        clearCachesInteractor.flushHttpCache()
      }
      if (marketStorage.hasSavedAppMarket()) {
        view.showUi()
      } else {
        // If the user does not have an app market then fetch it.
        view.toggleLoading(true)
        disposables.add(marketUpdateService
            .legacyUpdateMarket()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Action {
              view.toggleLoading(false)
              view.showUi()

            }, Consumer { _ ->
              view.toggleLoading(false)
              view.showError()
            }))
      }
    }
  }

  /**
   * This is a getter, so it always uses the current job, including one recreated by subscribe().
   */
  override val coroutineContext: CoroutineContext
    get() = ioDispatcher + job

  override fun registerListeners() {
    // Clearing first keeps repeated calls from registering duplicate listeners.
    listenerDisposables.clear()

    listenerDisposables.add(authInteractor
        .profileSwitchedObservable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(Consumer {
          Timber.d("Profile switched emission")
          dataSyncService.start()
          view.showUi()
        }, Consumer { Timber.e(it, "Error observing profile switch.") }))

    listenerDisposables.add(authInteractor.isLoggedInObservable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(Consumer {
          logVerbose(TAG, "checking initial status: $isLoggedIn")
          logVerbose(TAG, "checking new status: $it")
          // Acts only on a change. For example, stored false and emitted true starts sync, prompts
          // for a profile when there are two or more, then reruns fetchData().
          if (isLoggedIn != it) {
            isLoggedIn = it
            if (it) {
              dataSyncService.start()
              disposables.add(authInteractor
                  .profiles
                  .toFlowable()
                  .subscribe(Consumer { profiles ->
                    if (profiles.size > 1) {
                      view.showSelectProfilePrompt(profiles)
                    }
                  }, Consumer { Timber.e(it, "Failed fetching profiles") }))
            }

            fetchData()
          }
        }, Consumer { Timber.e(it, "Error checking login state.") }))
  }

  override fun resetSyncTimer() {
    // The next sync() then starts immediately.
    lastSyncTimeInMillis = 0
  }

  override fun subscribe() {
    if (job.isCancelled) {
      job = SupervisorJob()
    }
    fetchData()
  }

  override fun switchProfile(profileId: Int) {
    view.toggleLoading(true)
    disposables.add(authInteractor.switchProfile(profileId)
        .subscribe(Action {
          view.toggleLoading(false)
        }, Consumer {
          view.notifySwitchProfileError(profileId)
          view.toggleLoading(false)
        }))
  }

  override fun sync() {
    // Does nothing while the user is logged out.
    if (!authInteractor.isLoggedIn()) {
      return
    }

    syncCompletedDisposable?.let { disposables.remove(it) }
    val syncCompleted = dataSyncService
        .syncCompletedObservable
        .subscribe(Consumer {
          lastSyncTimeInMillis = System.currentTimeMillis()
        })
    syncCompletedDisposable = syncCompleted
    disposables.add(syncCompleted)

    // With the last sync 10 minutes ago (600000 ms), nothing starts; after 16 minutes it does. The
    // timestamp is set here and again when the completion stream emits.
    if (System.currentTimeMillis() - lastSyncTimeInMillis > SYNC_THRESHOLD_IN_MILLIS) {
      dataSyncService.start()
      lastSyncTimeInMillis = System.currentTimeMillis()
    }
  }

  override fun unsubscribe() {
    disposables.clear()
    listenerDisposables.clear()
    // Cancels any in-flight ISBN lookup; subscribe() creates a new job.
    job.cancel()
  }

}
