package com.jalvolin.android.signup

import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.api.service.CreateAccountRemoteDataSource
import com.jalvolin.domain.FetchResult
import com.jalvolin.domain.FetchSuccess
import com.jalvolin.domain.service.ConsentsService
import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.domainmodels.Account
import com.jalvolin.domainmodels.AuthTokens
import com.jalvolin.userbooks.sync.LegacyDataSyncService

/**
 * What the sign-up form needs: the market (for its terms text and links), the consents to ask for,
 * and account creation, which logs the new account in.
 */
class SignupRepository(
    private val createAccountRemoteDataSource: CreateAccountRemoteDataSource,
    private val authInteractor: AuthInteractor,
    private val dataSyncService: LegacyDataSyncService,
    val marketStorage: MarketStorage,
    val consentsService: ConsentsService,
) {
    suspend fun createAccount(account: Account): FetchResult<AuthTokens> {
        val result = createAccountRemoteDataSource.createAccount(account)
        // The new account's tokens are stored and the post-login sync runs before the form hears
        // of the success.
        if (result is FetchSuccess) authInteractor.accountCreated(result.value)
        return result
    }
}
