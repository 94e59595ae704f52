/*
 * Implements AccountRepository by turning domain sign-up requests into API request objects, either
 * by email and password or by Google ID token. Each request is sent through AccountApi, and a
 * successful reply is reduced to its token and refresh token. Failures that carry an HttpException
 * are replaced with the error that parseErrorResponse reads from the response using the injected
 * Moshi; other failures pass through unchanged. Both methods follow the same steps and differ only
 * in the request they build.
 */
package com.jalvolin.api.signup

import account.AccountApi
import account.AccountRepository
import apierror.parseErrorResponse
import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.Account
import com.jalvolin.domainmodels.AccountGoogle
import com.jalvolin.domainmodels.AuthTokens
import com.squareup.moshi.Moshi
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import retrofit2.HttpException

class CreateAccountRepository(
    private val api: AccountApi,
    private val moshi: Moshi,
) : AccountRepository {

    override suspend fun createAccount(account: Account): FetchResult<AuthTokens> {
        // Each consent keeps its key and flag; an empty consent list yields an empty list in the
        // request.
        val emailConsentRequests = account.consents.map { consent ->
            ApiAccount.ApiAccountConsent(
                key = consent.key,
                hasGivenConsent = consent.hasGivenConsent,
            )
        }
        val accountRequest =
            ApiAccount(
                consents = emailConsentRequests,
                email = account.email,
                password = account.password,
                firstName = account.firstName,
                lastName = account.lastname,
            )

        // The cached flag is carried over and expiresIn is dropped. If response() is null, the
        // HttpException itself becomes the error; a failure whose error is not an HttpException is
        // returned as is.
        return when (val fetchResult = api.createAccount(accountRequest)) {
            is FetchSuccess -> FetchSuccess(
                AuthTokens(
                    token = fetchResult.data.embedded.user.token,
                    refreshToken = fetchResult.data.embedded.user.refreshToken,
                ),
                fetchResult.isCached,
            )

            // An HTTP error with a response body is turned into the error it describes.
            is FetchFailure -> (fetchResult.error as? HttpException)?.let { httpEx ->
                FetchFailure(httpEx.response()?.let { parseErrorResponse(it, moshi) } ?: httpEx)
            } ?: fetchResult
        }
    }

    override suspend fun createAccountWithGoogle(google: AccountGoogle): FetchResult<AuthTokens> {
        val emailConsentRequests = google.consents.map { consent ->
            ApiAccount.ApiAccountConsent(
                key = consent.key,
                hasGivenConsent = consent.hasGivenConsent,
            )
        }
        // The Google request sends only the ID token and consents, with no email, password or
        // names.
        val googleRequest =
            ApiAccountGoogle(
                googleIdToken = google.googleIdToken,
                consents = emailConsentRequests,
            )

        return when (val fetchResult = api.createAccountWithGoogle(googleRequest)) {
            is FetchSuccess -> FetchSuccess(
                AuthTokens(
                    token = fetchResult.data.embedded.user.token,
                    refreshToken = fetchResult.data.embedded.user.refreshToken,
                ),
                fetchResult.isCached,
            )

            // An HTTP error with a response body is turned into the error it describes.
            is FetchFailure -> (fetchResult.error as? HttpException)?.let { httpEx ->
                FetchFailure(httpEx.response()?.let { parseErrorResponse(it, moshi) } ?: httpEx)
            } ?: fetchResult
        }
    }
}
