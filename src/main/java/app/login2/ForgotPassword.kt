/*
 * Login action carrying a nullable email; equality compares only that email.
 */
package app.login2

data class ForgotPassword(val email: String?) : LoginAction()
