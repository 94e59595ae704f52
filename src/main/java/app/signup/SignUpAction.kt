package app.signup

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.auth4.TokenAuthenticator
import app.config.ValidPinsProvider
import app.network.AuthorizationInterceptor
import app.network.HeaderInterceptor
import app.network.LanguageInterceptor
import app.playservices.PlayServices
import certificate.CertificatePinning
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import signup.Password
import signup.SignUpViewModel
import signup.SubmitAccountEffect

/**
 * Validates the sign-up form and submits the account, or shows a validation error.
 * @param firstNameText The first name field state.
 * @param lastNameText The last name field state.
 * @param emailText The email field state.
 * @param passwordText The password field state.
 * @param viewModel The sign-up view model.
 * @param showSnackbar Shows a message to the user.
 * @param context The context used to load the error message.
 */
class SignUpAction(
    private val firstNameText: MutableState<String>,
    private val lastNameText: MutableState<String>,
    private val emailText: MutableState<String>,
    private val passwordText: MutableState<String>,
    private val viewModel: SignUpViewModel,
    private val showSnackbar: (String) -> Unit,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        val firstName = firstNameText.value
        val lastName = lastNameText.value
        val email = emailText.value
        val password = passwordText.value
        // All four checks must pass, and a password scoring 0 is rejected. && stops at the first
        // failing check, so later validators are skipped.
        if (PlayServices.emailValidator.isValid(email) && Password(password).scorePassword(password) > 0 && SignUpViewModel.isNameValid(firstName) && SignUpViewModel.isNameValid(lastName)) {
            // Running in viewModelScope cancels the submission if the view model is cleared.
            viewModel.viewModelScope.launch(
                block = SubmitAccountEffect(viewModel, emailText.value, passwordText.value, firstNameText.value, lastNameText.value)
            )
        } else {
            // Every failed check shows this same message, so it does not say which field is
            // invalid.
            val message = context.getString(R.string.login_signup_validation_error)
            showSnackbar(message)
        }
    }
}

/**
 * Builds the API client from the base client.
 * @param baseClient The lazily created base client.
 * @param authInterceptor The authorization interceptor.
 * @param clientInterceptor The header interceptor.
 * @param languageInterceptor The language interceptor.
 * @param debugInterceptor The optional network interceptor.
 * @param certificatePinningConfig The certificate pinning configuration.
 * @param authenticator The authenticator.
 * @return OkHttpClient A new instance of okHttpClient.
 */
class OkHttpClientProvider(
    private val baseClient: Lazy<OkHttpClient>,
    private val authInterceptor: AuthorizationInterceptor,
    private val clientInterceptor: HeaderInterceptor,
    private val languageInterceptor: LanguageInterceptor,
    private val debugInterceptor: Interceptor?,
    private val certificatePinningConfig: ValidPinsProvider,
    private val authenticator: TokenAuthenticator,
) : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        // newBuilder leaves the base client unchanged and shares its connection pool and
        // dispatcher. The base client is created on the first invoke.
        val builder = baseClient.value.newBuilder()
        // readTimeout returns the same builder, so the settings chained on timeout also apply to
        // builder.
        val timeout = builder.readTimeout(30, TimeUnit.SECONDS)
        // Application interceptors run in the order added: authorization, then headers, then
        // language. The authenticator is consulted on 401 responses.
        timeout.certificatePinner(CertificatePinning.createCertificatePinner(certificatePinningConfig))
            .addInterceptor(authInterceptor)
            .addInterceptor(clientInterceptor)
            .addInterceptor(languageInterceptor)
            .authenticator(authenticator)
        // The network interceptor is added only when one is supplied, and it sees every network
        // request, including redirects.
        if (debugInterceptor != null) {
            builder.addNetworkInterceptor(debugInterceptor)
        }
        // Each call returns a new client built with these settings.
        return builder.build()
    }
}
