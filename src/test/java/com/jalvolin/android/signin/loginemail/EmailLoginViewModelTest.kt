/*
 * Tests the email login view model over a fake login link API that records each requested email
 * and returns a fixed result. With Dispatchers.Unconfined the send coroutine runs in the calling
 * thread, so after the main looper is idled the request state and the send button's LiveData hold
 * their final values. One test follows the button from disabled through enabled to blocked after a
 * successful send. The other shows that a failed request leaves the button enabled.
 */
package com.jalvolin.android.signin.loginemail

import android.os.Looper
import com.jalvolin.api.LoginLinkApi
import com.jalvolin.api.model.LoginLinkRequest
import com.jalvolin.api.service.ApiLoginLinkService
import com.jalvolin.common.state.RequestState
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.tracking.TrackingCoordinator
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EmailLoginViewModelTest {

    /**
     * The optional sent list lets a test see exactly which emails reached the API, and in what
     * order.
     */
    private fun viewModel(result: FetchResult<Unit>, sent: MutableList<String> = mutableListOf()) =
        EmailLoginViewModel(
            ApiLoginLinkService(object : LoginLinkApi {
                override suspend fun sendLoginLink(loginLinkRequest: LoginLinkRequest): FetchResult<Unit> {
                    sent += loginLinkRequest.email
                    return result
                }
            }),
            TrackingCoordinator(emptyList()),
            Dispatchers.Unconfined,
        )

    @Test
    fun sendButtonNeedsAValidEmailAndIsBlockedOnceTheLinkIsSent() {
        val sent = mutableListOf<String>()
        val model = viewModel(FetchSuccess(Unit), sent)
        val enabled = mutableListOf<Boolean>()
        // Records every value the button LiveData emits; the observer also keeps that LiveData
        // active while the state changes.
        model.enableSendButton.observeForever { enabled += it }

        model.setHasValidEmail(true)
        model.sendLoginEmail("reader@example.com")
        // Runs anything posted to the main looper, such as postValue updates, before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("reader@example.com"), sent)
        assertEquals(RequestState.Success, model.requestState.value)
        // The raw emissions can repeat a value, so runs are collapsed first: disabled at the
        // start, enabled once the email is valid, disabled again once the link is sent.
        assertEquals(listOf(false, true, false), enabled.distinctUntilChangedList())
    }

    @Test
    fun failedRequestLetsTheUserRetry() {
        val model = viewModel(FetchFailure(IOException("offline")))
        // An empty observer keeps enableSendButton active, so its value is up to date when it is
        // read below.
        model.enableSendButton.observeForever { }

        model.setHasValidEmail(true)
        model.sendLoginEmail("reader@example.com")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(RequestState.Failure, model.requestState.value)
        // After a failure the button is enabled again, so the user can send another request.
        assertEquals(true, model.enableSendButton.value)
    }

    /**
     * Drops each value that equals the one before it, e.g. [false, false, true, true, false]
     * becomes [false, true, false].
     */
    private fun List<Boolean>.distinctUntilChangedList() =
        filterIndexed { i, v -> i == 0 || this[i - 1] != v }
}
