/*
 * Reads and writes the AccountProfile DataStore file as protobuf bytes, and starts from the empty
 * default instance when nothing is stored.
 */
package app.profile2

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException

import app.proto.AccountProfile

import java.io.InputStream
import java.io.OutputStream

object ProfileSerializer : Serializer<AccountProfile> {
    override val defaultValue: AccountProfile = AccountProfile.getDefaultInstance()

    /**
     * Wrapping parse failures in CorruptionException lets DataStore treat the file as corrupt
     * instead of passing on a raw protobuf error.
     */
    override suspend fun readFrom(input: InputStream): AccountProfile {
        try {
            return AccountProfile.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: AccountProfile, output: OutputStream) = t.writeTo(output)
}
