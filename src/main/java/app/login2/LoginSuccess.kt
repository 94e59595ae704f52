/*
 * Success event holding its LoginType; toString prints "Success(type=...)".
 */
package app.login2

import com.jalvolin.domainmodels.LoginType

data class LoginSuccess(val type: LoginType) : LoginEvent() {
    override fun toString(): String = "Success(type=$type)"
}
