/*
 * Builds the support helper from the Android context plus login storage, user info storage, market
 * storage and the user books repository. Each call to get resolves all five providers and passes
 * the results positionally.
 */
package com.jalvolin.android.di.dagger.module

import android.content.Context

import com.jalvolin.android.common.zendesk.ZendeskHelper
import com.jalvolin.android.domain.api.storage.userinfo.UserInfoStorage
import com.jalvolin.android.domain.market.MarketStorage
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.userbooks.repository.UserBooksRepository

import javax.inject.Provider

class AppModule_ProvidesZendeskHelperFactory(
    val module: AppModule,
    val contextProvider: Provider<Context>,
    val loginStorageProvider: Provider<LoginStorage>,
    val userInfoStorageProvider: Provider<UserInfoStorage>,
    val marketStorageProvider: Provider<MarketStorage>,
    val userBooksRepositoryProvider: Provider<UserBooksRepository>
) : Provider<ZendeskHelper> {
    /**
     * The order follows the helper's constructor, with the context first and the repository last.
     * Providers are read top to bottom, so a failing one stops the rest from being read.
     */
    override fun get(): ZendeskHelper = ZendeskHelper(
        contextProvider.get(),
        loginStorageProvider.get(),
        userInfoStorageProvider.get(),
        marketStorageProvider.get(),
        userBooksRepositoryProvider.get()
    )
}
