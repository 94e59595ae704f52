/*
 * Groups the callbacks a signup form uses to report each field edit and the terms toggle.
 */
package com.jalvolin.android.signup

internal data class OnFormInputChange(
    val onFirstNameChange: (String) -> Unit,
    val onLastNameChange: (String) -> Unit,
    val onEmailChange: (String) -> Unit,
    val onPasswordChange: (String) -> Unit,
    val onTermsAndConditionsToggled: (Boolean) -> Unit,
)
