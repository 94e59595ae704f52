/*
 * Shows a progress indicator for the given password.
 */
package signup

import androidx.compose.runtime.Composable
import ui.ProgressIndicator

@Composable
fun PasswordFieldContent(
  password: Password,
) {
  ProgressIndicator(password)
}
