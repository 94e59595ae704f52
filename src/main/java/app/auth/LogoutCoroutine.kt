/*
 * Wraps one AuthManager.logout call and its parameters for running later.
 */
package app.auth

class LogoutCoroutine(private val owner: AuthManager, private val logoutParams: LoggedOut) {
    suspend fun run() {
        owner.logout(logoutParams)
    }
}
