/*
 * Assembles the user info service from four dependencies: the legacy API, shared storage, user
 * info storage and the device token worker service. Each call to get resolves every provider once
 * and builds a new service.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.api.LegacyJalvolinApi
import com.jalvolin.android.domain.api.impl.ApiUserInfoService
import com.jalvolin.android.domain.api.storage.userinfo.UserInfoStorage
import com.jalvolin.common.storage.SharedStorage
import com.jalvolin.firebase.token.UserDeviceTokenWorkerService

import javax.inject.Provider

class ApiModule_ProvideUserInfoServiceFactory(
    val module: ApiModule,
    val legacyJalvolinApiProvider: Provider<LegacyJalvolinApi>,
    val sharedStorageProvider: Provider<SharedStorage>,
    val userInfoStorageProvider: Provider<UserInfoStorage>,
    val userDeviceTokenWorkerServiceProvider: Provider<UserDeviceTokenWorkerService>
) : Provider<ApiUserInfoService> {
    /**
     * Providers are read in the same order as the arguments are passed, so a provider that throws
     * stops construction before the later ones are read.
     */
    override fun get(): ApiUserInfoService = ApiUserInfoService(
        legacyJalvolinApiProvider.get(),
        sharedStorageProvider.get(),
        userInfoStorageProvider.get(),
        userDeviceTokenWorkerServiceProvider.get()
    )
}
