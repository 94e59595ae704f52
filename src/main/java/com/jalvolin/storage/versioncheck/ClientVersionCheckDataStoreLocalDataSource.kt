/*
 * Reads and writes the stored client version through a DataStore of ClientVersionEntity,
 * converting to and from the domain ClientVersion at this boundary.
 */
package com.jalvolin.storage.versioncheck

import androidx.datastore.core.DataStore
import com.jalvolin.domainmodels.versioncheck.ClientVersion
import kotlinx.coroutines.flow.first
import persistence.ClientVersionStore

class ClientVersionCheckDataStoreLocalDataSource(
    private val dataStore: DataStore<ClientVersionEntity>,
) : ClientVersionStore {
    /**
     * first() suspends until the store emits its current value; a missing or unreadable file
     * yields the serializer's default.
     */
    override suspend fun get() = dataStore.data.first().toClientVersion()

    override suspend fun save(clientVersion: ClientVersion) {
        // Replaces the whole stored value; the previous entity is ignored.
        dataStore.updateData { clientVersion.toClientVersionEntity() }
    }

    companion object {
        const val CLIENT_VERSION_DATA_STORE_FILE = "clientVersionEntity.pb"
    }
}
