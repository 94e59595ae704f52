package com.jalvolin.android.di.dagger.module

import com.jalvolin.common.util.AvailabilityService

/**
 * Lets code outside Hilt injection, such as the license error handler, read the singleton
 * availability service through EntryPointAccessors.
 */
interface AvailabilityServiceEntryPoint {
    fun availabilityService(): AvailabilityService
}
