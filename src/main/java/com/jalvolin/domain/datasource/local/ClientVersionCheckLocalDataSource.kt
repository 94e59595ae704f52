/*
 * Declares suspending save and read of one ClientVersion value; the read is nullable.
 */
package com.jalvolin.domain.datasource.local

import com.jalvolin.domainmodels.versioncheck.ClientVersion

interface ClientVersionCheckLocalDataSource {

    suspend fun get(): ClientVersion?

    suspend fun save(version: ClientVersion)
}
