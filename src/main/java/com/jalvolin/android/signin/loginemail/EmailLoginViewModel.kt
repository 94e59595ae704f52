/*
 * Drives an email sign-in screen: it holds whether the typed email is valid, sends a login link on
 * request and exposes the request's progress as LiveData. sendLoginEmail posts Sending, records an
 * analytics event, calls the link service on the injected dispatcher, then posts Success or
 * Failure. enableSendButton is derived from the validity flag and the request state together.
 */
package com.jalvolin.android.signin.loginemail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.jalvolin.api.service.ApiLoginLinkService
import com.jalvolin.common.state.RequestState
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.service.LoginLinkService
import com.jalvolin.extensions.combineNonNull
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

internal class EmailLoginViewModel @Inject constructor(
    loginLinkService: ApiLoginLinkService,
    private val tracker: Tracker,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * The constructor argument is kept under the LoginLinkService type, so the rest of the class
     * calls only that type's members.
     */
    private val loginLinkService: LoginLinkService = loginLinkService

    private val requestStateMutable: MutableLiveData<RequestState> =
        MutableLiveData(RequestState.Idle)
    val requestState: LiveData<RequestState> = requestStateMutable

    internal val hasValidEmailMutable: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Example: a valid email with state Sending gives false, so the button stays off while a
     * request runs. After Failure it turns true again to allow a retry, and after Success it stays
     * false.
     */
    val enableSendButton: LiveData<Boolean> =
        hasValidEmailMutable.combineNonNull(requestState)
            .map { (hasValidEmail, currentState) ->
                hasValidEmail &&
                    (currentState == RequestState.Idle || currentState == RequestState.Failure)
            }

    fun setHasValidEmail(hasValidEmail: Boolean) {
        hasValidEmailMutable.value = hasValidEmail
    }

    fun sendLoginEmail(email: String) {
        viewModelScope.launch(ioDispatcher) {
            // postValue is used rather than setting value because this coroutine runs on
            // ioDispatcher, which may not be the main thread.
            requestStateMutable.postValue(RequestState.Sending)
            val properties = LinkedHashMap<String, Any>()
            properties["schema_version"] = 1
            tracker.trackEvent(JalvoLinAnalyticsEvent("request_magic_link_email", properties))

            val result = loginLinkService.sendLoginLink(email)

            val newState = when (result) {
                is FetchSuccess -> RequestState.Success
                is FetchFailure -> RequestState.Failure
            }
            requestStateMutable.postValue(newState)
        }
    }
}
