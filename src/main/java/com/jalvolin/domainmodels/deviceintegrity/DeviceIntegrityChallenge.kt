/*
 * Wraps a device integrity challenge string in its own type.
 */
package com.jalvolin.domainmodels.deviceintegrity

data class DeviceIntegrityChallenge(val challenge: String)
