/*
 * Holds the sign-up screen's state as mutable flows, each paired with a read-only alias for the
 * UI. At creation it checks the market and either sets a failure banner or starts fetchConsents.
 * The Google sign-up and consent fetch helpers write signUpState, errorEvent and the name and
 * email flows, and handleSignUpError maps their errors to banners. Consents come from the consents
 * map and the opt-out flag in consentFormState, and buildAccountConsents merges them.
 */
package signup

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.playservices.PlayServicesChecker
import com.jalvolin.domain.exception.JalvoLinDomainException
import com.jalvolin.domainmodels.Account
import com.jalvolin.domainmodels.FeatureToggles
import com.jalvolin.domainmodels.error.JalvoLinErrorReason
import com.jalvolin.domain.storage.DebugSettingsStorage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.links.LinkItem
import timber.log.Timber
import newrelic.log.AttributeValue
import logging.LogLevel
import newrelic.log.NewRelicLog
import logutils.logMessage
import terms.createAccountTermsResId
import app.cast2.DalroRelManager
import app.talrivo.CustomTabLauncher
import java.io.IOException

class SignUpViewModel(
  val useCases: DalroRelManager,
  private val webLinkHandler: CustomTabLauncher,
  internal val featureToggles: FeatureToggles,
  val availabilityService: PlayServicesChecker,
  debugSettingsStorage: DebugSettingsStorage,
) : ViewModel() {
  /**
   * Becomes true only after a successful registration, and from then on it keeps the submit button
   * disabled.
   */
  var accountCreated = false
  val errorEvent = MutableStateFlow<ErrorWidgetShown?>(null)
  val errorEventFlow: StateFlow<ErrorWidgetShown?> = errorEvent
  val signUpState = MutableStateFlow<FileDownloadFailed>(FileDownloadFailed.IntroDisplayed)
  val signUpStateFlow: StateFlow<FileDownloadFailed> = signUpState
  internal val consentFormState = MutableStateFlow(ConsentFormState.DEFAULT)
  val consentFormFlow = consentFormState.asStateFlow()
  val isSubmitting = MutableStateFlow(false)
  val isSubmittingFlow: StateFlow<Boolean> = isSubmitting
  /**
   * Consent ids mapped to granted flags. The entry for the same key is overwritten rather than
   * duplicated.
   */
  internal val consents = HashMap<String, Boolean>()
  val firstNameFlow = MutableStateFlow("")
  val firstNameFlowAlias: StateFlow<String> = firstNameFlow
  val lastNameFlow = MutableStateFlow("")
  val lastNameFlowAlias: StateFlow<String> = lastNameFlow
  val emailFlow = MutableStateFlow("")
  val emailFlowAlias: StateFlow<String> = emailFlow
  val passwordFlow = MutableStateFlow("")
  val passwordFlowAlias: StateFlow<String> = passwordFlow
  companion object {
    /**
     * An empty name fails, but a name of only spaces such as " " passes.
     */
    fun isNameValid(name: String): Boolean {
      return name.length > 0
    }
  }

  fun buildAccountConsents(): List<Account.AccountConsent> {
    // A null didOptOut leaves the map as it is; otherwise opting out stores emailadvertising as
    // false.
    consentFormState.value.didOptOut?.let { optedOut ->
      consents["emailadvertising"] = !optedOut
    }
    return consents.entries.map {
      Account.AccountConsent(it.key, it.value)
    }.toList()
  }

  fun getLegalLinks(): List<LinkItem> {
    // A missing market, link block or link leaves that URL as an empty string, so the list always
    // has three items.
    val market = useCases.toggles.fetchMarketNullable()
    var termsAndConditions = ""
    var privacyPolicy = ""
    market?.let { marketModel ->
      marketModel.webLinks?.termsAndConditions?.let {
        termsAndConditions = it
      }
      marketModel.webLinks?.privacyPolicy?.let {
        privacyPolicy = it
      }
    }
    return listOf(
      LinkItem("terms-and-conditions", termsAndConditions),
      LinkItem("privacy-notice", privacyPolicy),
      LinkItem("decline-marketing-emails-consent", "decline-marketing-emails-consent"),
    )
  }

  fun isSubmitEnabled(): Boolean {
    // Any single non-empty field is enough. For example, an email of "a" with the other three
    // fields empty still enables submit.
    return listOf(
      firstNameFlow,
      lastNameFlow,
      emailFlow,
      passwordFlow,
    ).any { it.value.isNotEmpty() } && !accountCreated
  }

  fun onLinkClicked(context: Context?, url: String) {
    if (url == "decline-marketing-emails-consent") {
      // Keeps didOptOut and sets the second form field to true.
      consentFormState.update { ConsentFormState(it.didOptOut, true) }
    } else {
      webLinkHandler.openUrlInCustomTab(context, url)
    }
  }

  /**
   * Maps a sign-up failure to a LoginFailed state. Only the email-exists case keeps the email so
   * the banner can show it.
   */
  fun handleSignUpError(e: Throwable, email: String) {
    signUpState.apply {
      when(e) {
        is JalvoLinDomainException -> {
          Timber.e(e, "Login failed with reason=${e.reason}")
          when(val reason = e.reason) {
            is JalvoLinErrorReason.EmailAlreadyExists -> value = LoginFailed(BannerWidthCallback.EmailExists, email)
            is JalvoLinErrorReason.InvalidEmail -> value = LoginFailed(BannerWidthCallback.InvalidEmail)
            else -> {
              value = LoginFailed(BannerWidthCallback.General)
            }
          }
        }
        is IOException -> {
          value = LoginFailed(BannerWidthCallback.NoConnection)
        }
        else -> {
          value = LoginFailed(BannerWidthCallback.General)
        }
      }
    }
  }

  /**
   * Runs after all property initializers above, so the flows already exist when it writes to them.
   */
  init {
    val market = useCases.toggles.fetchMarketNullable()
    val consentsId = market?.createAccountTermsResId()
    // A null market is handled first, because the consents id can only be derived from a market.
    if (market == null) {
      signUpState.value = LoginFailed(BannerWidthCallback.NoConnectionDismiss)
    } else if (consentsId == null) {
      signUpState.value = LoginFailed(BannerWidthCallback.ConsentsFailed)
      // Logs the raw key, or "null" when it is absent, to show which key had no matching terms
      // resource.
      Timber.logMessage(
        LogLevel.Critical,
        "Unsupported createAccountTermsKey from market response.",
        attributes = NewRelicLog(mapOf("createAccountTermsKey" to AttributeValue(market.createAccountTermsKey ?: "null")))
      )
    } else {
      // Runs in viewModelScope, so the fetch is cancelled when the view model is cleared.
      viewModelScope.launch {
        fetchConsents()
      }
    }
  }
}
