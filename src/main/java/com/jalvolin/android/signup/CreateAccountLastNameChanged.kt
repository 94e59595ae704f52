/*
 * Callback pushing each edited last name into the view model's last-name holder.
 */
package com.jalvolin.android.signup

class CreateAccountLastNameChanged(private val viewModel: SignupViewModel) : (String) -> Unit{
    override fun invoke(lastName: String) {
        viewModel.lastNameMutable.value = lastName
    }
}
