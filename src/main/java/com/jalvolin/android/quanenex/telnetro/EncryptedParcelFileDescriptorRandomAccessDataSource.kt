package com.jalvolin.android.quanenex.telnetro

import android.net.Uri
import com.jalvolin.common.crypto.FastCipherInputStream
import com.jalvolin.common.crypto.SkipInputStream
import com.jalvolin.common.crypto.getCipher
import com.telnetro.core.io.RandomAccessDataSource
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import javax.crypto.Cipher

class EncryptedParcelFileDescriptorRandomAccessDataSource(
    private val uri: Uri
) : RandomAccessDataSource {
    /**
     * Each call reopens the file and decrypts from its start, so cost grows with start.
     */
    override fun fetchChunk(start: Long, end: Long): ByteArray {
        val path = uri.path ?: throw IOException("Uri path must not be null")
        val cipher = getCipher(Cipher.DECRYPT_MODE, path)
        val fileInputStream = FileInputStream(File(path))
        val source = FastCipherInputStream(fileInputStream, cipher)
        // The skip runs on the decrypting stream, so start is a plaintext offset.
        SkipInputStream(source).skip(start)

        // end is exclusive: start 10, end 20 gives 10 bytes.
        val buffer = ByteArray((end - start).toInt())
        var totalReaded = 0L
        while (totalReaded < buffer.size) {
            // Each read is capped at the cipher stream's buffer size.
            val readLength = minOf(source.ibuffer.size.toLong(), buffer.size - totalReaded)
            val readed = source.read(
                buffer,
                totalReaded.toInt(),
                readLength.toInt()
            )
            if (readed < 0) break
            totalReaded += readed
        }

        source.close()
        fileInputStream.close()
        return if (totalReaded < buffer.size) buffer.copyOf(totalReaded.toInt()) else buffer
    }

    /**
     * Returns -1 when the URI has no path.
     */
    override fun getSize(): Long {
        return uri.path?.let {
            File(it).length()
        } ?: -1
    }
}
