/*
 * Round-trips 20 000 bytes through getCipher in encrypt mode and FastCipherInputStream in decrypt
 * mode, both keyed by the same path. One test skips part of the plaintext with SkipInputStream and
 * reads the rest in chunks no larger than the stream's ibuffer; the other checks that skipping
 * past the end stops at the plaintext length.
 */
package com.jalvolin.common.crypto

import java.io.ByteArrayInputStream
import javax.crypto.Cipher
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class FastCipherInputStreamTest {

    private val path = "/data/books/123.mp3"
    // Longer than two source buffers, so reads cross chunk borders.
    private val plain = ByteArray(20_000) { (it * 31 + 7).toByte() }
    private val encrypted = getCipher(Cipher.ENCRYPT_MODE, path).doFinal(plain)

    private fun open() = FastCipherInputStream(ByteArrayInputStream(encrypted), getCipher(Cipher.DECRYPT_MODE, path))

    @Test
    fun `reads from a skipped plaintext offset the way the data sources do`() {
        val source = open()
        val start = 9_000
        assertEquals(start.toLong(), SkipInputStream(source).skip(start.toLong()))

        val out = ByteArray(plain.size - start)
        var total = 0
        while (total < out.size) {
            // Each read is capped at ibuffer's size, and a short read just continues the loop.
            val read = source.read(out, total, minOf(source.ibuffer.size, out.size - total))
            if (read == -1) break
            total += read
        }
        assertEquals(out.size, total)
        assertArrayEquals(plain.copyOfRange(start, plain.size), out)
        // Once all plaintext is read, a further read returns -1.
        assertEquals(-1, source.read(ByteArray(16), 0, 16))
    }

    @Test
    fun `skip past the end stops at the end`() {
        // Asking for 500 bytes beyond the end skips exactly 20 000.
        assertEquals(plain.size.toLong(), SkipInputStream(open()).skip(plain.size + 500L))
    }
}
