/*
 * Creates an account by converting the domain Account into ApiAccount, posting it through
 * CreateAccountApi and returning the new user's tokens. On an HTTP failure, the result of
 * PlaybackSpeedUtils.parseButtonsCount on the error response, using the injected Moshi, can
 * replace the exception.
 */
package com.jalvolin.api.service

import com.jalvolin.domain.mapHttpException
import com.jalvolin.domain.mapSuccess
import app.util.PlaybackSpeedUtils
import com.jalvolin.api.model.ApiAccount
import com.jalvolin.api.signup.CreateAccountApi
import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.Account
import com.jalvolin.domainmodels.AuthTokens
import com.squareup.moshi.Moshi

class ApiCreateAccountRemoteDataSource(
    val createAccountApi: CreateAccountApi,
    val moshi: Moshi
) : CreateAccountRemoteDataSource {
    override suspend fun createAccount(account: Account): FetchResult<AuthTokens> {
        // Each consent keeps only its key and hasGivenConsent, in the original order.
        val apiAccountConsent = account.consents.map { consent ->
            ApiAccount.ApiAccountConsent(
                key = consent.key,
                hasGivenConsent = consent.hasGivenConsent
            )
        }

        val apiAccount = ApiAccount(
            consents = apiAccountConsent,
            email = account.email,
            password = account.password,
            firstName = account.firstName,
            lastname = account.lastname
        )

        // The original exception is kept when it has no response or when parseButtonsCount returns
        // null.
        return createAccountApi.createAccount(account = apiAccount)
            .mapSuccess { response ->
                val user = response.embedded.user
                // The arguments are positional, refresh token first, so reordering the AuthTokens
                // parameters would swap them.
                AuthTokens(user.refreshToken, user.token)
            }
            .mapHttpException { exception ->
                exception.response()
                    ?.let { errorResponse -> PlaybackSpeedUtils.parseButtonsCount(errorResponse, moshi) }
                    ?: exception
            }
    }
}
