/*
 * Holds one version-check result: the status, an optional limit date, the client version number
 * and the OS version string.
 */
package com.jalvolin.domainmodels.versioncheck

data class ClientVersion(
    val status: ClientVersionStatus,
    val limitDate: String? = null,
    val clientVersion: Int,
    val osVersion: String
)
