/*
 * Carries a failed login's reason and login type; toString prints both.
 */
package app.login2

import com.jalvolin.domainmodels.LoginType

data class LoginError(
    val reason: AudioBookPreparer,
    val type: LoginType,
) : ErrorResult() {
    override fun toString(): String = "Error(reason=$reason, type=$type)"
}
