package com.jalvolin.common.crypto

import java.io.InputStream
import javax.crypto.Cipher

/**
 * A deciphering stream that reads its source in large chunks and deciphers each chunk into a
 * reused output buffer.
 */
class FastCipherInputStream(
    private val input: InputStream,
    private val cipher: Cipher,
) : InputStream() {
    /** Source bytes are read into this buffer; callers cap each read at its size. */
    val ibuffer = ByteArray(BUFFER_SIZE)
    private var obuffer = ByteArray(cipher.getOutputSize(BUFFER_SIZE))
    private var ostart = 0
    private var ofinish = 0
    private var done = false

    /** Deciphers the next chunk; returns the bytes made ready, or -1 at the end. */
    private fun getMoreData(): Int {
        if (done) return -1
        val readIn = input.read(ibuffer)
        ostart = 0
        if (readIn == -1) {
            done = true
            obuffer = cipher.doFinal()
            ofinish = obuffer.size
            return if (ofinish == 0) -1 else ofinish
        }
        val needed = cipher.getOutputSize(readIn)
        if (needed > obuffer.size) obuffer = ByteArray(needed)
        ofinish = cipher.update(ibuffer, 0, readIn, obuffer, 0)
        return ofinish
    }

    override fun read(): Int {
        if (ostart >= ofinish) {
            var count = 0
            while (count == 0) count = getMoreData()
            if (count == -1) return -1
        }
        return obuffer[ostart++].toInt() and 0xff
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (length <= 0) return 0
        if (ostart >= ofinish) {
            var count = 0
            while (count == 0) count = getMoreData()
            if (count == -1) return -1
        }
        val available = minOf(length, ofinish - ostart)
        System.arraycopy(obuffer, ostart, buffer, offset, available)
        ostart += available
        return available
    }

    override fun available(): Int = ofinish - ostart

    override fun close() {
        input.close()
    }

    private companion object {
        const val BUFFER_SIZE = 8192
    }
}
