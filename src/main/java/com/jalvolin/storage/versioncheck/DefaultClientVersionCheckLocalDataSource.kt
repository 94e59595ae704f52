/*
 * Persists the latest client version check result in a DataStore file. It copies fields between
 * the domain ClientVersion and the stored ClientVersionEntity, and a serializer built from the
 * given Moshi and dispatcher handles encoding.
 */
package com.jalvolin.storage.versioncheck

import android.content.Context
import androidx.datastore.dataStore
import com.jalvolin.domain.datasource.local.ClientVersionCheckLocalDataSource
import com.jalvolin.domainmodels.versioncheck.ClientVersion
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first

class DefaultClientVersionCheckLocalDataSource(
    private val context: Context,
    moshi: Moshi,
    dispatcher: CoroutineDispatcher,
) : ClientVersionCheckLocalDataSource {
    /**
     * Each instance of this class gets its own delegate, and DataStore forbids two active stores
     * on one file in a process, so only one instance should be used at a time.
     */
    private val Context.clientVersionDataStore by
        dataStore(
            ClientVersionCheckDataStoreLocalDataSource.CLIENT_VERSION_DATA_STORE_FILE,
            serializer =
                ClientVersionEntitySerializer(
                    moshi = moshi,
                    ioDispatcher = dispatcher,
                )
        )

    /**
     * first() suspends for the current snapshot only. If nothing has been saved yet, the
     * serializer's default entity is what gets copied.
     */
    override suspend fun get(): ClientVersion {
        return context.clientVersionDataStore.data.first().let {
            ClientVersion(
                status = it.status,
                limitDate = it.limitDate,
                clientVersion = it.clientVersion,
                osVersion = it.osVersion,
            )
        }
    }

    override suspend fun save(clientVersion: ClientVersion) {
        // The previous value is ignored, and the whole entity is replaced in one atomic write that
        // completes before save returns.
        context.clientVersionDataStore.updateData {
            ClientVersionEntity(
                status = clientVersion.status,
                limitDate = clientVersion.limitDate,
                clientVersion = clientVersion.clientVersion,
                osVersion = clientVersion.osVersion,
            )
        }
    }
}
