/*
 * Backs a password-reset screen. The UI reports whether the typed email is valid through
 * hasValidEmail and starts the request with resetPassword, which moves requestState from Idle to
 * Sending and then to Success or Failure. enableResetPassword recomputes from both LiveData
 * sources and only emits when its result changes.
 */
package com.jalvolin.android.signin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.common.state.RequestState
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.storage.MarketStorage
import kotlinx.coroutines.launch

class ForgotPasswordViewModel(
    private val authInteractor: AuthInteractor,
    internal val marketStorage: MarketStorage,
) : ViewModel() {

    val requestState = MutableLiveData<RequestState>(RequestState.Idle)

    val hasValidEmail = MutableLiveData(false)

    /**
     * Mediator output for the reset button; distinctUntilChanged keeps observers from seeing
     * repeated equal values when either source re-emits.
     */
    val enableResetPassword: LiveData<Boolean> =
        MediatorLiveData<Boolean>().apply {
            // Enabled for a valid email while idle, or always after a failed request
            fun update() {
                val hasEmail = hasValidEmail.value
                // Both sources start with non-null values, so these early returns only skip an
                // update while a source holds null.
                hasEmail ?: return
                val requestState = requestState.value
                requestState ?: return

                // Example: valid email and Sending gives false; invalid email and Failure gives
                // true, so a retry is allowed.
                value = (hasEmail && requestState == RequestState.Idle) ||
                    requestState == RequestState.Failure
            }
            // Each source change reruns the same rule, so the button follows whichever of the two
            // changed last.
            addSource(hasValidEmail) { update() }
            addSource(requestState) { update() }
        }.distinctUntilChanged()

    fun resetPassword(email: String) {
        // Sending disables the button while the call runs. Success then keeps it disabled for
        // good, while failure re-enables it.
        requestState.value = RequestState.Sending
        // The call runs in viewModelScope, so clearing the ViewModel cancels it before a result is
        // written.
        viewModelScope.launch {
            requestState.value = when (authInteractor.forgotPassword(email)) {
                is FetchSuccess -> RequestState.Success
                is FetchFailure -> RequestState.Failure
            }
        }
    }
}
