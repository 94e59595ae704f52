/*
 * Declares the remote call that creates an account and returns its auth tokens.
 */
package com.jalvolin.api.service

import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.Account
import com.jalvolin.domainmodels.AuthTokens

interface CreateAccountRemoteDataSource {

    suspend fun createAccount(account: Account): FetchResult<AuthTokens>
}
