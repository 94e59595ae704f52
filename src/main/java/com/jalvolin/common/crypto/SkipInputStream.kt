package com.jalvolin.common.crypto

import java.io.FilterInputStream
import java.io.InputStream

/**
 * Skips by reading and discarding, so a deciphering stream really moves n plaintext bytes on
 * (its own skip only drops what it has buffered).
 */
class SkipInputStream(input: InputStream) : FilterInputStream(input) {
    override fun skip(n: Long): Long {
        val scratch = ByteArray(8192)
        var remaining = n
        while (remaining > 0) {
            val read = `in`.read(scratch, 0, minOf(scratch.size.toLong(), remaining).toInt())
            if (read < 0) break
            remaining -= read
        }
        return n - remaining
    }
}
