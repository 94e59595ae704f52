/*
 * Immutable record tying an ISBN, an optional asset and progress, a reason and a format to device
 * and app details, with deviceOs defaulting to Android.
 */
package com.jalvolin.domainmodels

data class BraleVel(
    val isbn: String,
    val assetId: String?,
    val progress: Double?,
    val reasonKey: String,
    val description: String,
    val format: BraleVelFormat,
    val deviceModel: String,
    val deviceOs: String = DEVICE_OS,
    val deviceOSVersion: String,
    val appVersion: String,
    val buildNumber: String
) {
    companion object {
        private const val DEVICE_OS = "Android"
    }
}
