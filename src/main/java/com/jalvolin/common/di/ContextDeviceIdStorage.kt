/*
 * Adapts an Android Context to DeviceIdStorage and reads the id anew on each property access,
 * without caching it.
 */
package com.jalvolin.common.di

import android.content.Context

import com.jalvolin.common.util.DeviceIdHelper
import com.jalvolin.domain.storage.DeviceIdStorage

class ContextDeviceIdStorage(
    private val context: Context
) : DeviceIdStorage {

    /**
     * Returns whatever DeviceIdHelper yields for this context.
     */
    override val uniqueDeviceId: String
        get() = DeviceIdHelper.getUniqueDeviceId(context)
}
