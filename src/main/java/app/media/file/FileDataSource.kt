/*
 * Serves a local file through an AES-CTR decrypting stream. g must run first: it opens the file at
 * the URI path, builds the cipher from that path, skips the requested start offset and returns the
 * spec's length. k then reads decrypted bytes, and close releases the stream.
 */
package app.media.file

import android.net.Uri

import Ce.createAesCtrCipher

import I8.DecryptingInputStream
import I8.SkipInputStream

import java.io.File
import java.io.FileInputStream
import java.io.IOException

import javax.crypto.Cipher

import l2.f_2
import l2.j_2
import l2.t_2

class FileDataSource : f_2 {

    private var fileStream: DecryptingInputStream? = null
    /**
     * lateinit, so getUri throws if it is called before g.
     */
    private lateinit var uri: Uri

    @Throws(IOException::class)
    override fun g(dataSpec: j_2): Long {
        this.uri = dataSpec.a
        val path = uri.path ?: throw IOException("Uri path must not be null")
        val fIS = FileInputStream(File(path))
        val cipher = createAesCtrCipher(Cipher.DECRYPT_MODE, path)
        val cis = DecryptingInputStream(fIS, cipher)
        fileStream = cis
        // Skipping goes through a wrapper around the decrypting stream, which k later reads
        // directly.
        val sI = SkipInputStream(cis)
        sI.skip(dataSpec.f)
        return dataSpec.g
    }

    @Throws(IOException::class)
    override fun k(buffer: ByteArray, offset: Int, length: Int): Int {
        if (length == 0) return 0
        // Before g has run there is no stream, so reads return 0.
        val stream = this.fileStream ?: return 0
        return stream.read(buffer, offset, length)
    }

    @Throws(IOException::class)
    override fun close() {
        this.fileStream?.close()
    }

    override fun e(transferListener: t_2) {
    }

    override fun getUri(): Uri {
        return this.uri
    }
}
