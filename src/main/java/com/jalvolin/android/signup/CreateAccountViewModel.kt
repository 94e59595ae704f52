/*
 * Holds the sign-up form's state as StateFlows: server error, form state, loading flag and the
 * four text fields, plus a consent map and a submitted flag. canSubmit reads the field flows and
 * the flag to decide whether the form may be sent, and getConsentList turns the consent map into
 * the account model's consent list. The companion's handleError maps a failed request's exception
 * onto formState by writing straight to the private flow, which it can do because it lives inside
 * the class.
 */
package com.jalvolin.android.signup

import account.AccountRepository
import account.FormErrorReason
import account.FormState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvolin.domain.exception.JalvoLinDomainException
import com.jalvolin.domainmodels.Account
import com.jalvolin.domainmodels.FeatureToggles
import com.jalvolin.domainmodels.error.JalvoLinErrorReason
import timber.log.Timber
import com.jalvolin.domain.storage.DebugSettingsStorage
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import com.jalvolin.common.util.AvailabilityService
import com.jalvolin.common.util.WebLinkHandler

class CreateAccountViewModel(
    private val accountRepository: AccountRepository,
    private val webLinkHandler: WebLinkHandler,
    private val featureToggles: FeatureToggles,
    private val availabilityService: AvailabilityService,
    debugSettingsStorage: DebugSettingsStorage,
) : ViewModel() {
    /**
     * A null value means there is no server error to show.
     */
    private val _serverError = MutableStateFlow<String?>(null)
    val serverError: StateFlow<String?> = _serverError

    /**
     * Starts Idle; handleError replaces it with an Error state when a request fails.
     */
    private val _formState: MutableStateFlow<FormState> = MutableStateFlow(
        FormState.Idle
    )
    val formState: StateFlow<FormState> = _formState

    init {
        viewModelScope.launch {
        }
    }

    /**
     * False until a request is in progress.
     */
    private val _loading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _loading

    /**
     * Once this is true, canSubmit returns false no matter what the fields hold.
     */
    private var submitted = false

    /**
     * Maps each consent key to whether it was given; as a HashMap it has no set iteration order.
     */
    private val consents: MutableMap<String, Boolean> = HashMap()

    /**
     * Builds one AccountConsent per map entry in the map's iteration order; an empty map gives an
     * empty list.
     */
    fun getConsentList(): List<Account.AccountConsent> {
        return consents.map {
            Account.AccountConsent(
                it.key,
                it.value,
            )
        }.toList()
    }

    private val _email = MutableStateFlow("")
    val email: StateFlow<String> = _email

    private val _password = MutableStateFlow("")
    val password: StateFlow<String> = _password

    private val _firstName = MutableStateFlow("")
    val firstName: StateFlow<String> = _firstName

    private val _lastName = MutableStateFlow("")
    val lastName: StateFlow<String> = _lastName

    // True when at least one of the fields has input and the form has not been submitted yet
    fun canSubmit(): Boolean {
        // Example: email "a" with the other three fields empty and submitted false gives true; all
        // four empty gives false.
        return listOf(_email, _password, _firstName, _lastName).any {
            it.value.isNotEmpty()
        } && submitted.not()
    }

    /**
     * Only checks that the name is not empty, so a name of a single space counts as valid.
     */
    fun isValidName(name: String): Boolean {
        return name.isNotEmpty()
    }

    companion object {
        /**
         * The email is attached only to the EmailExists error so the form can show which address
         * is taken; the other errors carry only a reason.
         */
        fun handleError(viewModel: CreateAccountViewModel, exception: Throwable, email: String) {
            viewModel._formState.value = when (exception) {
                is JalvoLinDomainException -> {
                    // Domain failures are logged as warnings with their reason before being
                    // mapped.
                    Timber.w(exception, "Login failed with reason=${exception.reason}")
                    when (exception.reason) {
                        is JalvoLinErrorReason.EmailAlreadyExists -> FormState.Error(
                            FormErrorReason.EmailExists,
                            email,
                        )
                        is JalvoLinErrorReason.InvalidEmail -> FormState.Error(FormErrorReason.InvalidEmail)
                        else -> FormState.Error(FormErrorReason.General)
                    }
                }

                is IOException -> {
                    // Any IOException is shown as a lost connection.
                    FormState.Error(FormErrorReason.NoConnection)
                }

                else -> {
                    // Every other throwable becomes a General form error.
                    FormState.Error(FormErrorReason.General)
                }
            }
        }
    }
}
