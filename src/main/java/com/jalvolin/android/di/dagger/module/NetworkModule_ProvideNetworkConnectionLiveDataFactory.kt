/*
 * Builds a new NetworkConnectionLiveData from the context on every get call, with no caching in
 * this class.
 */
package com.jalvolin.android.di.dagger.module

import android.content.Context
import com.jalvolin.common.util.NetworkConnectionLiveData
import javax.inject.Provider

class NetworkModule_ProvideNetworkConnectionLiveDataFactory(
    val module: NetworkModule,
    val contextProvider: Provider<Context>
) : Provider<NetworkConnectionLiveData> {

    override fun get(): NetworkConnectionLiveData {
        return NetworkConnectionLiveData(contextProvider.get())
    }
}
