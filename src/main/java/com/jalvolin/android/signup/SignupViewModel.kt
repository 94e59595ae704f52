/*
 * Holds signup screen state: field values, consent choices and a SignupState stream. On creation
 * it fetches consents on ioDispatcher and posts OnHold, or Failed(5) on failure. signup runs a
 * CreateAccountAction on the same dispatcher, which reads consentsMap and posts states back
 * through onViewStateChange.
 */
package com.jalvolin.android.signup

import com.jalvolin.domain.FetchFailure

import com.jalvolin.domain.FetchSuccess

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.Consents
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.HashMap

class SignupViewModel(
    val signupRepository: SignupRepository,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {
    //live data for state that should be preserved over config changes etc, i.e. session
    private val signupStateMutable: MutableLiveData<SignupState> = MutableLiveData()
    /**
     * Filled once by the init fetch; stays empty if that fetch fails.
     */
    private val consentsMutable: MutableLiveData<Consents> = MutableLiveData()
    /**
     * Keyed by consent key; written by updateAccountConsent and read by CreateAccountAction when
     * building the Account.
     */
    val consentsMap: HashMap<String, Boolean> = HashMap()

    /**
     * Set to true by CreateAccountAction after a successful create; nothing here resets it.
     */
    var didCreateAccount: Boolean = false
    var hasToggledTermsAndConditions: Boolean = false

    val signupState: LiveData<SignupState> = signupStateMutable
    val consents: LiveData<Consents> = consentsMutable

    init {
        // Runs off the main thread, which is why results go through postValue.
        viewModelScope.launch(ioDispatcher) {
            val consentsResult = signupRepository.consentsService.fetchConsents()

            val consentsFetchingFailedSignupState = SignupState.Failed(5)
            val readyStateSignupState = SignupState.OnHold

            onViewStateChange(newState = when (consentsResult) {
                is FetchSuccess<Consents> -> {
                    consentsMutable.postValue(consentsResult.value)
                    readyStateSignupState
                }
                is FetchFailure<Consents> -> {
                    consentsFetchingFailedSignupState
                }
            })
        }
    }

    //user input capture, i.e. TextInputs
    internal val firstNameMutable: MutableLiveData<String> = MutableLiveData("")
    internal val lastNameMutable: MutableLiveData<String> = MutableLiveData("")
    internal val emailMutable: MutableLiveData<String> = MutableLiveData("")
    internal val passwordMutable: MutableLiveData<String> = MutableLiveData("")
    internal val acceptTermsAndConditionsMutable: MutableLiveData<Boolean> = MutableLiveData(false)

    val firstName: LiveData<String> = firstNameMutable
    val lastName: LiveData<String> = lastNameMutable
    val email: LiveData<String> = emailMutable
    val password: LiveData<String> = passwordMutable
    val acceptTermsAndConditions: LiveData<Boolean> = acceptTermsAndConditionsMutable

    fun onViewStateChange(newState: SignupState) {
        // postValue hands the value to the main thread; if two posts land before it runs,
        // observers see only the last, so Loading may be skipped.
        signupStateMutable.postValue(newState)
    }

    fun updateFirstName(value: String) {
        // Setting value directly requires the main thread, so these update methods belong in UI
        // callbacks.
        firstNameMutable.value = value
    }

    fun updateLastName(value: String) {
        lastNameMutable.value = value
    }

    fun updateEmail(value: String) {
        emailMutable.value = value
    }

    fun updatePassword(value: String) {
        passwordMutable.value = value
    }

    fun updateAcceptTermsAndConditions(accepted: Boolean) {
        acceptTermsAndConditionsMutable.value = accepted
        // Holds the latest flag, so unchecking sets it back to false.
        hasToggledTermsAndConditions = accepted
    }

    fun updateAccountConsent(key: String, consented: Boolean) {
        consentsMap[key] = consented
    }

    fun signup(firstName: String, lastName: String, email: String, password: String) {
        viewModelScope.launch(ioDispatcher) {
            // Submits the arguments, not the LiveData fields.
            CreateAccountAction(this@SignupViewModel, email, password, firstName, lastName)()
        }
    }

}
