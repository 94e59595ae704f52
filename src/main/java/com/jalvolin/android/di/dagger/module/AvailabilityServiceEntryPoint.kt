package com.jalvolin.android.di.dagger.module

import com.jalvolin.common.util.AvailabilityService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Lets code outside Hilt injection, such as the license error handler, read the singleton
 * availability service through EntryPointAccessors.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AvailabilityServiceEntryPoint {
    fun availabilityService(): AvailabilityService
}
