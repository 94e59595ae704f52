/*
 * Callable that runs two callbacks in order: onLoginWithGoogleClicked first, then secondAction.
 */
package app.login2

internal class LoginActionChain(private val onLoginWithGoogleClicked: () -> Unit, private val secondAction: () -> Unit) : () -> Unit {
    override fun invoke() {
        onLoginWithGoogleClicked()
        secondAction()
    }
}
