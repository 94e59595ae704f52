package com.jalvolin.android.signin.loginemail

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.PrimaryButton
import com.jalvolin.compose_ui.utils.LargeButtonType

@Composable
private fun LoginWithoutPasswordButton(
    model: EmailLoginViewModel,
    onClick: () -> Unit,
) {
    // Starts false until the LiveData emits, so the button stays disabled until the view model
    // confirms a valid email.
    val enableButton: Boolean by model.enableSendButton.observeAsState(initial = false)

    PrimaryButton(
        text = stringResource(id = R.string.login_reset_password_send),
        type = LargeButtonType.Signature,
        modifier = Modifier.width(IntrinsicSize.Max),
        enabled = enableButton,
        onClick = onClick,
    )
}
