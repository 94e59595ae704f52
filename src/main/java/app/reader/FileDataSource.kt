/*
 * Exposes a file behind a ParcelFileDescriptor as random-access bytes: fetchChunk reads the range
 * from start up to end at an absolute offset through a FileChannel, and getSize reports the
 * descriptor's stat size.
 */
package app.reader

import android.os.ParcelFileDescriptor
import com.telnetro.core.io.RandomAccessDataSource
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

class FileDataSource(val descriptor: ParcelFileDescriptor) : RandomAccessDataSource {
    val channel: FileChannel = FileInputStream(descriptor.fileDescriptor).channel

    override fun fetchChunk(start: Long, end: Long): ByteArray {
        val buffer = ByteBuffer.allocate((end - start).toInt())
        channel.read(buffer, start)
        return buffer.array()
    }

    override fun getSize(): Long = descriptor.statSize
}
