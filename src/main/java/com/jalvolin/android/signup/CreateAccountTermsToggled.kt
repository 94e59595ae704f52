/*
 * Mirrors the terms checkbox into the view model's acceptance value.
 */
package com.jalvolin.android.signup

class CreateAccountTermsToggled(private val viewModel: SignupViewModel) : (Boolean) -> Unit{
    override fun invoke(hasToggled: Boolean) {
        viewModel.acceptTermsAndConditionsMutable.value = hasToggled
        // Only a check is recorded, so the toggled flag stays true after an uncheck.
        if (hasToggled) {
            viewModel.hasToggledTermsAndConditions = hasToggled
        }
    }
}
