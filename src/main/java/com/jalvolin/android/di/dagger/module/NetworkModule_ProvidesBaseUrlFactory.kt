/*
 * Supplies the API root URL stored in SharedStorage, and passes getRootUrl a built-in default to
 * use.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.common.storage.SharedStorage
import java.util.Objects
import javax.inject.Provider

class NetworkModule_ProvidesBaseUrlFactory(
    val module: NetworkModule,
    val sharedStorageProvider: Provider<SharedStorage>
) : Provider<String> {

    override fun get(): String {
        val rootUrl = sharedStorageProvider.get().getRootUrl("https://api.jalvolin.com/api")
        // If getRootUrl returns null, requireNonNull throws NullPointerException with this
        // message, so a null URL is never handed on.
        return Objects.requireNonNull<String>(
            rootUrl,
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }
}
