/*
 * Serves byte ranges of a file opened through a ParcelFileDescriptor to the reading engine. Each
 * read goes to an absolute position on one FileChannel, and the size comes from the descriptor's
 * stat.
 */
package com.jalvolin.android.quanenex.telnetro

import android.os.ParcelFileDescriptor
import com.telnetro.core.io.RandomAccessDataSource
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

class ParcelFileDescriptorRandomAccessDataSource(
    private val parcelFileDescriptor: ParcelFileDescriptor
) : RandomAccessDataSource {
    private val fileChannel: FileChannel = FileInputStream(parcelFileDescriptor.fileDescriptor).channel

    override fun fetchChunk(start: Long, end: Long): ByteArray {
        // The range excludes end, so start 10 and end 20 read at most 10 bytes, and the length
        // must fit an Int.
        val buffer = ByteBuffer.allocate((end - start).toInt())
        var position = start
        while (buffer.hasRemaining()) {
            val read = fileChannel.read(buffer, position)
            if (read < 0) break
            position += read
        }
        // If the file ends early, the result is cut to the bytes actually read, so 4 of 10 gives a
        // 4-byte array.
        return if (buffer.hasRemaining()) buffer.array().copyOf(buffer.position()) else buffer.array()
    }

    override fun getSize(): Long {
        return parcelFileDescriptor.statSize
    }
}
