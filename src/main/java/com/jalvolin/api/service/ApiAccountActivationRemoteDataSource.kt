/*
 * Adapts AccountActivationApi to the domain data source: sendActivationEmail forwards the email to
 * activateAccount and returns no result.
 */
package com.jalvolin.api.service

import com.jalvolin.api.signup.AccountActivationApi
import com.jalvolin.domain.service.AccountActivationRemoteDataSource

class ApiAccountActivationRemoteDataSource(
    private val accountActivationApi: AccountActivationApi,
) : AccountActivationRemoteDataSource {
    override suspend fun sendActivationEmail(email: String) {
        accountActivationApi.activateAccount(email)
    }
}
