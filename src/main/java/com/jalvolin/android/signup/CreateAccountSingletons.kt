/*
 * Holds fixed composable lambdas for the signup screen: one draws the mail reminder splash inside
 * an animated-visibility scope, and two render CreateAccountView with hard-coded inputs for
 * previews. Both previews pass the same OnHold state, the same two links, the same terms string
 * and no-op callbacks. They differ only in the name and email casing and in the two boolean flags,
 * which are true in one and false in the other.
 */
package com.jalvolin.android.signup

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.jalvolin.android.R

/**
 * The Row fills the width with End arrangement, so the splash sits at the top trailing edge. The
 * AnimatedVisibilityScope receiver lets this lambda be passed directly as AnimatedVisibility
 * content.
 */
internal val animatedSplashContent: @Composable AnimatedVisibilityScope.() -> Unit = {
  Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.End,
    verticalAlignment = Alignment.Top,
  ) { MailReminderSplash() }
}

// Preview with filled-in form and accepted terms
internal val createAccountPreviewFilled: @Composable () -> Unit = {
  CreateAccountView(
    FormInput(
      "John",
      "Snow",
      "user@mail.example",
      Password("preview123456"),
      true,
    ),
    null,
    true,
    SignupState.OnHold,
    listOf(Link("terms-and-conditions", "https://this.is/the?=way"), Link("privacy-notice", "https://privacy.example")),
    R.string.create_account_terms,
    OnFormInputChange({}, {}, {}, {}, {}),
    {},
    {},
    {},
    {},
  )
}

// Preview with terms not yet accepted
internal val createAccountPreviewEmpty: @Composable () -> Unit = {
  CreateAccountView(
    FormInput("John", "Doe", "User@mail.example", Password("preview123456"), false),
    null,
    false,
    SignupState.OnHold,
    listOf(Link("terms-and-conditions", "https://this.is/the?=way"), Link("privacy-notice", "https://privacy.example")),
    R.string.create_account_terms,
    OnFormInputChange({}, {}, {}, {}, {}),
    {},
    {},
    {},
    {},
  )
}
