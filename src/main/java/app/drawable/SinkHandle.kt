/*
 * A Body that serves the stored buffered source, or else one from the factory, until it is closed.
 * Both source and close synchronize on the instance, so a read cannot interleave with closing.
 */
package app.drawable

import media.SourceMetadata
import okio.BufferedSource
import util.Utils

class SinkHandle(
  val sink: BufferedSource?,
  val sinkFactory: () -> BufferedSource?,
  val metadata: SourceMetadata,
) : Body() {

  var closed = false

  override fun sourceMetadata(): SourceMetadata = metadata

  @Synchronized
  override fun source(): BufferedSource {
    check(!closed) { "closed" }
    // Without a buffered source there is nothing to read from
    return sink ?: sinkFactory() ?: throw NullPointerException()
  }

  @Synchronized
  override fun close() {
    closed = true
    sink?.let { Utils.closeQuietly(it) }
  }
}
