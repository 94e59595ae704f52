/*
 * Callback pushing each edited password into the view model's password holder.
 */
package com.jalvolin.android.signup

class CreateAccountPasswordChanged(private val viewModel: SignupViewModel) : (String) -> Unit{
    override fun invoke(password: String) {
        viewModel.passwordMutable.value = password
    }
}
