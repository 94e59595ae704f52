/*
 * Login action value that carries an email which may be null.
 */
package app.login2

data class EmailLogin(val email: String?) : LoginAction()
