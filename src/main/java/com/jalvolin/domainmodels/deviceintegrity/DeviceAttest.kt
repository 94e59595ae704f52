/*
 * Pairs an attestation token with the epoch-millisecond time it stops being valid.
 */
package com.jalvolin.domainmodels.deviceintegrity

data class DeviceAttest(
    val attestationToken: String,
    val validUntilTimestamp: Long,
)
