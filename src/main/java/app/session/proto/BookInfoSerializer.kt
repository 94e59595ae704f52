/*
 * Reads and writes the stored PlaybackSession for DataStore as protobuf bytes. The default
 * instance is used when nothing is stored yet.
 */
package app.session.proto

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import app.playback.settings.PlaybackSession
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

object BookInfoSerializer : Serializer<PlaybackSession> {
  override val defaultValue: PlaybackSession = PlaybackSession.getDefaultInstance()

  override suspend fun readFrom(input: InputStream): PlaybackSession =
    try {
      PlaybackSession.parseFrom(input)
    } catch (exception: InvalidProtocolBufferException) {
      // Rethrown as CorruptionException so DataStore treats unparsable bytes as corrupted data
      // rather than as a generic read failure.
      throw CorruptionException("Cannot read proto.", exception)
    }

  override suspend fun writeTo(
    t: PlaybackSession,
    output: OutputStream,
  ) = t.writeTo(output)
}
