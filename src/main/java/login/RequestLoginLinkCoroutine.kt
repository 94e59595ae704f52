/*
 * Sends a login link request for one email through the view model's repository API and records the
 * result in loginState: LinkSent on success, a General error on any failure.
 */
package login

import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.api.login.LoginLinkRequest

class RequestLoginLinkCoroutine(
    val viewModel: LoginViewModel,
    val email: String,
) {
    /**
     * EmailInputHandler runs this only after the address passes validation and the state is
     * already Loading.
     */
    suspend fun invokeSuspend() {
        when (
            val result = viewModel.loginRepository.loginApi.requestLoginLink(
                LoginLinkRequest(
                    email = email
                )
            )
        ) {
            is FetchSuccess -> {
                viewModel.loginState.value = LoginState.LinkSent
            }

            is FetchFailure -> {
                viewModel.loginState.value = LoginErrorState(
                    error = LoginError.General
                )
            }
        }
    }
}
