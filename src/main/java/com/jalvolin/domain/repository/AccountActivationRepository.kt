/*
 * Holds an activation remote source and the user local source for callers; it adds no logic of its
 * own.
 */
package com.jalvolin.domain.repository

import com.jalvolin.api.service.ApiAccountActivationRemoteDataSource
import com.jalvolin.domain.datasource.local.UserLocalDataSource
import com.jalvolin.domain.service.AccountActivationRemoteDataSource

class AccountActivationRepository(
    accountActivationRemoteDataSource: ApiAccountActivationRemoteDataSource,
    val userLocalDataSource: UserLocalDataSource
) {
    /**
     * Exposes the API source through the AccountActivationRemoteDataSource type.
     */
    val accountActivationRemoteDataSource: AccountActivationRemoteDataSource =
        accountActivationRemoteDataSource

}
