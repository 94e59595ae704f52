/*
 * Wraps FileBookStorage in a MemoryBookStorage, the middle layer of the book storage chain.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.domain.storage.FileBookStorage
import com.jalvolin.domain.storage.MemoryBookStorage

import javax.inject.Provider

class DomainModule_ProvideMemoryBookStorageFactory(
    @JvmField val module: DomainModule,
    @JvmField val fileBookStorageProvider: Provider<FileBookStorage>
) : Provider<MemoryBookStorage> {
    /**
     * Each call builds a new MemoryBookStorage over whatever FileBookStorage the provider returns.
     */
    override fun get(): MemoryBookStorage {
        return MemoryBookStorage(
            fileBookStorageProvider.get()
        )
    }
}
