/*
 * Creates the file-backed book storage from a base directory and a Moshi instance.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.domain.storage.FileBookStorage
import com.squareup.moshi.Moshi

import java.io.File

import javax.inject.Provider

class DomainModule_ProvideFileBookStorageFactory(
    @JvmField val module: DomainModule,
    @JvmField val baseDirProvider: Provider<File>,
    @JvmField val moshiProvider: Provider<Moshi>
) : Provider<FileBookStorage> {
    /**
     * The directory and Moshi both come from providers at call time, and this code neither creates
     * nor checks the directory.
     */
    override fun get(): FileBookStorage {
        return FileBookStorage(baseDirProvider.get(), moshiProvider.get())
    }
}
