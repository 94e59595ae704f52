/*
 * Converts ClientVersionEntity to UTF-8 JSON for DataStore and back, using one Moshi adapter per
 * serializer instance. Both directions run on the injected dispatcher.
 */
package com.jalvolin.storage.versioncheck

import androidx.datastore.core.Serializer
import com.jalvolin.domainmodels.versioncheck.ClientVersionStatus
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.InputStream
import java.io.OutputStream

class ClientVersionEntitySerializer(
    val moshi: Moshi,
    val ioDispatcher: CoroutineDispatcher,
) : Serializer<ClientVersionEntity> {
    internal val clientVersionAdapter =
        moshi.adapter<ClientVersionEntity>(ClientVersionEntity::class.java, emptySet(), "client_version")

    /**
     * Returned when reading fails or yields null: Allowed status, version 0 and an empty OS
     * version.
     */
    override val defaultValue: ClientVersionEntity =
        ClientVersionEntity(ClientVersionStatus.Allowed, clientVersion = 0, osVersion = "")

    override suspend fun readFrom(input: InputStream): ClientVersionEntity =
        withContext(ioDispatcher) {
            try {
                // Reads the whole stream into memory first; a literal JSON null maps to the
                // default.
                clientVersionAdapter.fromJson(input.readBytes().toString(Charsets.UTF_8))
                    ?: defaultValue
            } catch (exception: Exception) {
                // Any read or parse error also falls back to the default, so the caller never
                // receives an exception from reading.
                defaultValue
            }
        }

    override suspend fun writeTo(
        t: ClientVersionEntity,
        output: OutputStream,
    ) {
        withContext(ioDispatcher) {
            val jsonString: String = clientVersionAdapter.toJson(t)
            output.write(jsonString.toByteArray(Charsets.UTF_8))
        }
    }
}
