/*
 * Creates a new BookStorageImpl on every get, handing it the injected base directory and Moshi
 * instance; what it does with them is decided inside BookStorageImpl.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.userbooks.storage.BookStorageImpl
import com.squareup.moshi.Moshi
import dagger.internal.Factory
import dagger.internal.Preconditions
import java.io.File
import javax.inject.Provider

class UserBookModule_ProvideUserBookStorageFactory(
    val module: UserBookModule,
    val baseDirProvider: Provider<File>,
    val moshiProvider: Provider<Moshi>
) : Factory<Any> {

    override fun get(): Any {
        val baseDir = baseDirProvider.get()
        val moshi = moshiProvider.get()
        val storage = BookStorageImpl(baseDir, moshi)
        return Preconditions.checkNotNull(storage, "Cannot return null from a non-@Nullable @Provides method")
    }
}
