/*
 * Pushes each edited email string into the view model's email holder.
 */
package com.jalvolin.android.signup

class CreateAccountEmailChanged(private val viewModel: SignupViewModel) : (String) -> Unit{
    override fun invoke(email: String) {
        viewModel.emailMutable.value = email
    }
}
