/*
 * Gives callers one online-or-offline flag for the device.
 */
package com.jalvolin.android.common.device

interface DeviceInfo {
    val isOnline: Boolean
}
