package app.login2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber

// mode 0: email changed, 1: password changed, otherwise: log in with the given Google token
internal class LoginTextChangeHandler(private val viewModel: LoginViewModel, private val mode: Int) : (String) -> Unit {
    override fun invoke(text: String) {
        when (mode) {
            0 -> {
                viewModel.mutableEmailText.value = text.trim()
            }
            1 -> {
                // Not trimmed like the email, so leading or trailing spaces in a password are kept.
                viewModel.mutablePasswordText.value = text
            }
            else -> {
                Timber.d("Logging in with Google...")
                // Emitted before launching, so the UI shows loading before the network call
                // starts.
                viewModel.emitEvent(LoginStatus.Loading)
                viewModel.viewModelScope.launch {
                    viewModel.googleLogin(text)
                }
            }
        }
    }
}
