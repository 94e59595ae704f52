/*
 * Stores five untyped slots and casts them back in each method, so a method works only on an
 * instance whose constructor put the expected types there; any other instance fails with
 * ClassCastException. isDalroRelEnabled joins a token check, the remote flow variant and a toggle.
 * The needs methods add a user lookup, a variant match and a completion lookup on top of it. The
 * sign-up methods clear auth storage before creating an account, and addPending notifies a
 * listener held in remoteConfig.
 */
package app.cast2

import D3.w_2
import E0.p_2
import O.a_2
import accounts.AccountSetupHandler
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import com.jalvolin.android.domain.api.interactor.AuthInteractor
import app.book.repository.AuthRepository
import app.books.sorting.MarketStorage
import app.featureflags.FeatureFlags
import app.sync.SyncWorkScheduler
import com.jalvolin.api.signup.CreateAccountRepository
import com.jalvolin.domainmodels.Account
import com.jalvolin.domainmodels.AccountGoogle
import com.jalvolin.domainmodels.FeatureToggles
import com.skydoves.balloon.vectortext.VectorTextView
import remoteconfig.TasteProfileFlowVariant
import results.onSuccess
import signup.AccountSignUpHandler
import signup.GoogleSignUpHandler
import dalrorel.DalroRelLocalDataSource
import com.jalvolin.domain.datasource.local.UserLocalDataSource

// Each constructor fills the five shared slots with a different set of collaborators.
class DalroRelManager {
  /**
   * Typed Any? so that one set of slots can hold whatever each constructor passes; every read
   * casts back.
   */
  val remoteConfig: Any?
  val dalroRelLocalDataSource: Any?
  val userLocalDataSource: Any?
  val featureToggles: Any?
  val authRepository: Any?

  constructor(
    remoteConfig: FeatureFlags,
    dalroRelLocalDataSource: DalroRelLocalDataSource,
    userLocalDataSource: UserLocalDataSource,
    featureToggles: FeatureToggles,
    authRepository: AuthRepository,
  ) {
    this.remoteConfig = remoteConfig
    this.dalroRelLocalDataSource = dalroRelLocalDataSource
    this.userLocalDataSource = userLocalDataSource
    this.featureToggles = featureToggles
    this.authRepository = authRepository
  }

  /**
   * The adapter receives this manager before featureToggles and authRepository are assigned.
   */
  constructor(database: w_2) {
    userLocalDataSource = BookConverters()
    remoteConfig = database
    dalroRelLocalDataSource = BookmarkInsertionAdapter(this, database)
    featureToggles = SharedStatement(database, 2)
    authRepository = SharedStatement(database, 3)
  }

  constructor(
    createAccountRepository: CreateAccountRepository?,
    authInteractor: AuthInteractor,
    syncWorkScheduler: SyncWorkScheduler,
    marketStorage: MarketStorage,
    setupHandler: AccountSetupHandler?,
  ) {
    remoteConfig = createAccountRepository
    dalroRelLocalDataSource = authInteractor
    userLocalDataSource = syncWorkScheduler
    featureToggles = marketStorage
    authRepository = setupHandler
  }

  /**
   * Starts the three pending sets empty, so the first addPending that adds anything calls
   * remoteConfig.
   */
  constructor(onRequestChanges: p_2) {
    remoteConfig = onRequestChanges
    dalroRelLocalDataSource = LinkedHashSet<Any?>()
    userLocalDataSource = LinkedHashSet<Any?>()
    featureToggles = LinkedHashSet<Any?>()
    authRepository = a_2(this, 18)
  }

  constructor(
    root: FrameLayout,
    icon: AppCompatImageView,
    card: CardView,
    header: RelativeLayout,
    label: VectorTextView,
    container: RelativeLayout,
  ) {
    remoteConfig = root
    dalroRelLocalDataSource = icon
    userLocalDataSource = header
    featureToggles = label
    authRepository = container
  }

  /**
   * Evaluated left to right with short-circuiting: without a token, the flag and the toggle are
   * never read.
   */
  fun isDalroRelEnabled(): Boolean = (authRepository as AuthRepository).hasToken()
    && (remoteConfig as FeatureFlags).getDalroRelFlowVariant() != TasteProfileFlowVariant.DISABLED
    && (featureToggles as FeatureToggles).isDalroRelAllowed

  suspend fun signUp(account: Account): Any? {
    (dalroRelLocalDataSource as AuthInteractor).authStorage.clear()
    // Storage is cleared before the call, so it stays cleared even if account creation fails.
    val result = (remoteConfig as CreateAccountRepository).createAccount(account)
    return onSuccess(result, AccountSignUpHandler(this, null))
  }

  suspend fun signUpWithGoogle(account: AccountGoogle): Any? {
    (dalroRelLocalDataSource as AuthInteractor).authStorage.clear()
    val result = (remoteConfig as CreateAccountRepository).createGoogleAccount(account)
    return onSuccess(result, GoogleSignUpHandler(this, null))
  }

  // The listener is called only when the first entry lands in any of the three sets.
  fun addPending(set: LinkedHashSet<Any?>, item: Any?) {
    if (set.add(item)) {
      // Sizes are summed after the add. With all three sets empty, adding to one gives 1+0+0 = 1
      // and fires; a later add to another gives 2 and does not. A duplicate makes add return false
      // and skips the check.
      val size = (dalroRelLocalDataSource as LinkedHashSet<*>).size
      val total = (userLocalDataSource as LinkedHashSet<*>).size + size
      if ((featureToggles as LinkedHashSet<*>).size + total == 1) {
        // The listener in remoteConfig is invoked with the object stored in authRepository.
        @Suppress("UNCHECKED_CAST")
        (remoteConfig as (Any?) -> Any?).invoke(authRepository)
      }
    }
  }

  suspend fun clearDalroRel() {
    // No user, or a null userId, returns without clearing anything.
    val userId = (userLocalDataSource as UserLocalDataSource).getUser()?.userId ?: return
    (dalroRelLocalDataSource as DalroRelLocalDataSource).clear(userId)
  }

  suspend fun needsAfterLoginDalroRel(): Boolean {
    // A missing user answers false before any flag is read.
    val userId = (userLocalDataSource as UserLocalDataSource).getUser()?.userId ?: return false
    // Example: enabled, variant AFTER_LOGIN and isDalroRelCompleted false gives true; INSPIRATION
    // gives false before any completion lookup.
    return when {
      !isDalroRelEnabled() -> false
      (remoteConfig as FeatureFlags).getDalroRelFlowVariant() != TasteProfileFlowVariant.AFTER_LOGIN -> false
      else -> !(dalroRelLocalDataSource as DalroRelLocalDataSource).isDalroRelCompleted(userId)
    }
  }

  /**
   * This mirrors needsAfterLoginDalroRel but requires the INSPIRATION variant.
   */
  suspend fun needsInspirationDalroRel(): Boolean {
    val userId = (userLocalDataSource as UserLocalDataSource).getUser()?.userId ?: return false
    // The checks run in the same order, so for one variant value at most one of the two needs
    // methods can return true.
    return when {
      !isDalroRelEnabled() -> false
      (remoteConfig as FeatureFlags).getDalroRelFlowVariant() != TasteProfileFlowVariant.INSPIRATION -> false
      else -> !(dalroRelLocalDataSource as DalroRelLocalDataSource).isDalroRelCompleted(userId)
    }
  }
}
