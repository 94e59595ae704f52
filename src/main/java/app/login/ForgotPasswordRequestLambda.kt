/*
 * Sends the forgot-password request for one email and records the outcome as the view model's
 * status, which AuthEventCollector turns into success handling or a general error snackbar.
 */
package app.login

import com.jalvolin.api.ForgotPasswordRequest
import com.jalvolin.domain.FetchResult

class ForgotPasswordRequestLambda(
    private val viewModel: ForgotPasswordViewModel,
    private val email: String
) {
    suspend fun invoke() {
        val api = viewModel.repository.dataSource.remote.accountService.api
        val result = api.forgotPassword(ForgotPasswordRequest(email))
        // Any FetchFailure maps to the General kind, never InvalidEmail.
        when (result) {
            is FetchResult.FetchSuccess -> viewModel._status.value = ForgotPasswordStatus.Success
            is FetchResult.FetchFailure -> viewModel._status.value = ForgotPasswordError(ForgotPasswordErrorKind.General)
        }
    }
}
