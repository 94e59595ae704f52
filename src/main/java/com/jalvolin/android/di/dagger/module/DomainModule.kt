/*
 * Supplies device-id storage by wrapping the given context in a ContextDeviceIdStorage.
 */
package com.jalvolin.android.di.dagger.module

import android.content.Context
import com.jalvolin.common.di.ContextDeviceIdStorage
import com.jalvolin.domain.storage.DeviceIdStorage

class DomainModule {
    fun provideDeviceIdStorage(context: Context): DeviceIdStorage = ContextDeviceIdStorage(context)
}
