package app.screens

import androidx.navigation.NavHostController
import androidx.navigation.navOptions
import app.navigation.NavOptionsLambda
import java.net.URLEncoder

/**
 * Navigation callback used by the sign-in destinations:
 *  - 0 = opens the reset-password success screen for the given e-mail,
 *  - 1 = opens the login-email success screen for the given e-mail,
 *  - otherwise navigates to the given route.
 */
internal class EmailSuccessNav(
    private val kind: Int,
    private val navController: NavHostController,
) : (String) -> Unit {
    /**
     * The kind is fixed at construction, so one instance always takes the same one of the three
     * branches.
     */
    override fun invoke(value: String) {
        when (kind) {
            0 -> navController.navigate(
                "reset_password_success_screen?email={email}"
                    .replace(Regex("\\{.*?\\}"), URLEncoder.encode(value, "utf-8")),
                navOptions(NavOptionsLambda(23)),
            )
            // Same substitution as above, aimed at the login-email success route.
            1 -> navController.navigate(
                "login_email_success_screen?email={email}"
                    .replace(Regex("\\{.*?\\}"), URLEncoder.encode(value, "utf-8")),
                navOptions(NavOptionsLambda(24)),
            )
            else -> navController.navigate(value)
        }
    }
}
