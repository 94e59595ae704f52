/*
 * Treats an attestation as valid only if it is non-null, has a non-empty token, has a nonzero
 * expiry and has not yet expired.
 */
@file:JvmName("DeviceAttestKt")

package com.jalvolin.domainmodels.deviceintegrity

fun DeviceAttest?.isValid(): Boolean {
    return this != null && attestationToken.isNotEmpty() && validUntilTimestamp != 0L && System.currentTimeMillis() < validUntilTimestamp
}
