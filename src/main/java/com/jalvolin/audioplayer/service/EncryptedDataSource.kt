/*
 * Reads a file that is stored encrypted and hands ExoPlayer its decrypted bytes. open builds a
 * decrypting stream over the file and skips to the requested position, and read and close then
 * work on that stream. For that reason open must run before getUri, and read returns 0 until open
 * has run.
 */
package com.jalvolin.audioplayer.service

import android.net.Uri

import com.jalvolin.common.crypto.FastCipherInputStream
import com.jalvolin.common.crypto.SkipInputStream
import com.jalvolin.common.crypto.getCipher
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Collections

import javax.crypto.Cipher

class EncryptedDataSource : DataSource {
    private lateinit var uri: Uri
    private lateinit var inputStream: FastCipherInputStream

    override fun addTransferListener(transferListener: TransferListener) { /* no-op */ }

    @Throws(IOException::class)
    override fun open(dataSpec: DataSpec): Long {
        uri = dataSpec.uri
        val path = uri.path ?: throw IOException("Uri path must not be null")

        // The decrypting cipher is obtained from getCipher for this file's path.
        val cipher = getCipher(Cipher.DECRYPT_MODE, path)
        inputStream = FastCipherInputStream(
            FileInputStream(
                File(path)
            ),
            cipher = cipher
        )

        // The skip runs over the decrypted stream, so dataSpec.position counts plaintext bytes;
        // position 4096 drops the first 4096 decrypted bytes.
        SkipInputStream(inputStream).skip(dataSpec.position)

        // The requested length is passed back as given, not measured from the file.
        return dataSpec.length
    }

    @Throws(IOException::class)
    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        if (readLength == 0) {
            return 0
        }
        return if (::inputStream.isInitialized) {
            inputStream.read(buffer, offset, readLength)
        } else {
            0
        }
    }

    override fun getUri(): Uri = uri

    @Throws(IOException::class)
    override fun close() {
        if (::inputStream.isInitialized) {
            inputStream.close()
        }
    }

    override fun getResponseHeaders(): MutableMap<String, MutableList<String>> =
        Collections.emptyMap()
}
