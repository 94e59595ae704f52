package com.jalvolin.android.signin

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.jalvolin.android.R
import com.jalvolin.common.state.RequestState
import com.jalvolin.compose_ui.components.PrimaryButton
import com.jalvolin.compose_ui.utils.LargeButtonType

/**
 * The reset button follows the view model: enabled while a valid email waits to be sent (or a
 * failed request may be retried), loading while the request is on its way.
 */
@Composable
internal fun ResetPasswordButton(
    viewModel: ForgotPasswordViewModel,
    onClick: () -> Unit,
) {
    val enableButton: Boolean by viewModel.enableResetPassword.observeAsState(initial = false)
    val requestState by viewModel.requestState.observeAsState()

    PrimaryButton(
        title = stringResource(id = R.string.forgot_password_submit),
        type = LargeButtonType.Signature,
        modifier = Modifier.width(IntrinsicSize.Max),
        enabled = enableButton,
        isLoading = requestState == RequestState.Sending,
        onClick = onClick,
    )
}
