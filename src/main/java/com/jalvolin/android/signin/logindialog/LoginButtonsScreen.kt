/*
 * Lays out the login options as a stateless composable: a full-width column stacks a login button,
 * a tappable forgot-password text, a bordered magic-link button, a separator and, when signup is
 * allowed, a free-trial button. Each control only forwards its tap to the matching callback, so
 * all behaviour lives in the caller. Vertical gaps come from one medium-margin dimension, and
 * horizontal insets come from one normal-margin dimension.
 */
package com.jalvolin.android.signin.logindialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.DefaultSeparatorDark
import com.jalvolin.compose_ui.components.PrimaryButton
import com.jalvolin.compose_ui.utils.LargeButtonType

/**
 * When isSignupAvailable is false, the trial button is removed entirely rather than disabled, so
 * the separator and its trailing spacer end the column.
 */
@Composable
fun LoginButtonsScreen(
  isSignupAvailable: Boolean,
  onLoginClick: () -> Unit,
  onForgotPasswordClick: () -> Unit,
  onMagicLinkClick: () -> Unit,
  onSignUpClick: () -> Unit,
) {
  Column(
    modifier = Modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.default_margin_medium)))
    // The test tag lets UI tests find this button; because padding follows fillMaxWidth, the
    // button is inset inside the full row width.
    PrimaryButton(
      title = stringResource(R.string.general_login),
      type = LargeButtonType.Signature,
      modifier =
        Modifier
          .testTag("login-button")
          .fillMaxWidth()
          .padding(horizontal = dimensionResource(id = R.dimen.default_margin_normal)),
      onClick = onLoginClick,
    )
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.default_margin_medium)))
    // Because clickable comes before padding, the tappable area includes the horizontal padding;
    // the text is not full width, so the column's alignment keeps it centred.
    Text(
      text = stringResource(id = R.string.login_forgot_password),
      modifier =
        Modifier
          .clickable { onForgotPasswordClick() }
          .padding(horizontal = dimensionResource(id = R.dimen.default_margin_normal)),
      style = MaterialTheme.typography.body2,
    )
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.default_margin_medium)))
    PrimaryButton(
      title = stringResource(R.string.login_magic_link_button_title),
      type = LargeButtonType.Bordered,
      modifier =
        Modifier
          .fillMaxWidth()
          .padding(horizontal = dimensionResource(id = R.dimen.default_margin_normal)),
      onClick = onMagicLinkClick,
    )
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.default_margin_medium)))
    DefaultSeparatorDark(modifier = Modifier.fillMaxWidth())
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.default_margin_medium)))
    // The free-trial button keeps its own test tag for UI tests.
    if (isSignupAvailable) {
      PrimaryButton(
        title = stringResource(id = R.string.general_free_trial),
        type = LargeButtonType.Filled,
        modifier =
          Modifier
            .testTag("create-account-first")
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(id = R.dimen.default_margin_normal)),
        onClick = onSignUpClick,
      )
    }
  }
}
