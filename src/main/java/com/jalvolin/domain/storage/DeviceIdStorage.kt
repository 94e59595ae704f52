/*
 * Declares a non-null, read-only unique identifier for the device.
 */
package com.jalvolin.domain.storage

interface DeviceIdStorage {
    val uniqueDeviceId: String
}
