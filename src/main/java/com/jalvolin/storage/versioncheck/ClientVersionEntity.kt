/*
 * Holds the client version record in its persisted form; limitDate may be absent and defaults to
 * null.
 */
package com.jalvolin.storage.versioncheck

import com.jalvolin.domainmodels.versioncheck.ClientVersionStatus

data class ClientVersionEntity(
    val status: ClientVersionStatus,
    val limitDate: String? = null,
    val clientVersion: Int,
    val osVersion: String,
)
