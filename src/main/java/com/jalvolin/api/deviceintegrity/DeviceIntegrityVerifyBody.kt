/*
 * Verification request payload of six required strings, serialized under their property names
 * because none is renamed.
 */
package com.jalvolin.api.deviceintegrity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DeviceIntegrityVerifyBody(
    val signingPublicKey: String,
    val encryptionPublicKey: String,
    val encryptionAlgorithm: String,
    val integrityToken: String,
    val challenge: String,
    val result: String,
)
