/*
 * Builds an Account from the form fields and the view model's consent choices, sends it through
 * the view model's repository and posts the outcome as a SignupState. The view model supplies the
 * input (consentsMap) and receives the output (onViewStateChange, didCreateAccount), so consents
 * must be recorded before invoke runs. Loading is posted first, then one of SignupComplete or
 * Failed.
 */
package com.jalvolin.android.signup

import com.jalvolin.domain.FetchFailure

import com.jalvolin.domain.FetchSuccess

import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.exception.JalvoLinDomainException
import com.jalvolin.domainmodels.Account
import com.jalvolin.domainmodels.error.JalvoLinErrorReason
import timber.log.Timber
import java.io.IOException

class CreateAccountAction(
    private val model: SignupViewModel,
    private val email: String,
    private val password: String,
    private val firstName: String,
    private val lastName: String,
) {
    suspend operator fun invoke() {
                // Posted before the network call so the UI can show progress; the final state
                // below replaces it.
                model.onViewStateChange(SignupState.Loading)
                val account = Account(
                    consents = model.consentsMap.map {
                        Account.AccountConsent(key = it.key, hasGivenConsent = it.value)
                    }
                        .toList(),
                    email = email.trim(),
                    password = password,
                    firstName = firstName,
                    lastname = lastName
                )

                val accountCreationResult = model.signupRepository.createAccount(account)

                when (accountCreationResult) {
                    is FetchSuccess<*> -> {
                        model.didCreateAccount = true
                        // Carries the email as passed in, before trimming.
                        model.onViewStateChange(newState = SignupState.SignupComplete(email = email))
                    }
                    is FetchFailure<*> -> {
                        val throwable = accountCreationResult.throwable
                        Timber.w(throwable, "Login failed $throwable")
                        // Codes follow SignupState.FailReason: 1 email exists, 2 invalid email, 3
                        // general, 4 no network. Other domain reasons and any non-IO exception
                        // both become 3.
                        model.onViewStateChange(when {
                            throwable is JalvoLinDomainException -> {
                                Timber.w(
                                    throwable,
                                    "Login failed with reason=${throwable.reason}"
                                )
                                when (val reason = throwable.reason) {
                                    is JalvoLinErrorReason.EmailAlreadyExists -> {
                                        SignupState.Failed(reason = 1)
                                    }
                                    is JalvoLinErrorReason.InvalidEmail -> {
                                        SignupState.Failed(reason = 2)
                                    }
                                    else -> {
                                        SignupState.Failed(reason = 3)
                                    }
                                }
                            }
                            throwable is IOException -> {
                                SignupState.Failed(reason = 4)
                            }
                            else -> {
                                SignupState.Failed(reason = 3)
                            }
                        })
                    }
                }

    }
}
