/*
 * Click handler that forwards the four form fields held in Compose State objects to the view
 * model's createAccount.
 */
package com.jalvolin.android.signup

import androidx.compose.runtime.State

class CreateAccountSubmit (
    private val viewModel: SignupViewModel,
    private val emailState: State<String>,
    private val firstNameState: State<String>,
    private val lastNameState: State<String>,
    private val passwordState: State<String>) : () -> Unit {
    override fun invoke() {
        // The states are read on each invoke, so later edits to them are what gets submitted.
        val email = emailState.value
        val firstName = firstNameState.value
        val lastName = lastNameState.value
        val password = passwordState.value
        viewModel.createAccount(email, firstName, lastName, password)
    }
}
