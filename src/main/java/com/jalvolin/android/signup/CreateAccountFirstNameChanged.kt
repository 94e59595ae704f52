/*
 * Callback pushing each edited first name into the view model's first-name holder.
 */
package com.jalvolin.android.signup

class CreateAccountFirstNameChanged(private val viewModel: SignupViewModel) : (String) -> Unit{
    override fun invoke(firstName: String) {
        viewModel.firstNameMutable.value = firstName
    }
}
