/*
 * Lays out the four sign-up text fields and the create-account button as a stateless form. Texts
 * and validity flags come in from the caller, and every edit goes out through its callback. A
 * function object such as CreateAccountFieldChangeHandler fits these callbacks, since its type is
 * (String) -> Unit.
 */
package app.signup

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.components.AppButton
import app.browse.ui.ButtonStyle

@Composable
fun ScreenContentForm(
    firstNameText: String,
    lastNameText: String,
    emailText: String,
    passwordText: String,
    isFirstNameValid: Boolean,
    isLastNameValid: Boolean,
    isEmailValid: Boolean,
    isPasswordValid: Boolean,
    onFirstNameChanged: (String) -> Unit,
    onLastNameChanged: (String) -> Unit,
    onEmailNameChanged: (String) -> Unit,
    onPasswordNameChanged: (String) -> Unit,
    onCreateAccountButtonClicked: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Each field shows only the value passed in, so typed text appears only once the callback
        // leads the caller to pass the new text back; isError is the inverse of the validity flag.
        OutlinedTextField(
            value = firstNameText,
            onValueChange = onFirstNameChanged,
            modifier = Modifier.fillMaxWidth(),
            isError = !isFirstNameValid,
            singleLine = true
        )
        OutlinedTextField(
            value = lastNameText,
            onValueChange = onLastNameChanged,
            modifier = Modifier.fillMaxWidth(),
            isError = !isLastNameValid,
            singleLine = true
        )
        OutlinedTextField(
            value = emailText,
            onValueChange = onEmailNameChanged,
            modifier = Modifier.fillMaxWidth(),
            isError = !isEmailValid,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            singleLine = true
        )
        // The mask changes only what is drawn; the callback receives the unmasked text.
        OutlinedTextField(
            value = passwordText,
            onValueChange = onPasswordNameChanged,
            modifier = Modifier.fillMaxWidth(),
            isError = !isPasswordValid,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true
        )
        Spacer(Modifier.height(24.dp))
        // The button does not look at any validity flag, so a click reaches the callback even
        // while fields are in error.
        AppButton(
            Modifier.fillMaxWidth(),
            stringResource(2131951966),
            ButtonStyle.Primary,
            2,
            onClick = onCreateAccountButtonClicked
        )
    }
}
