/*
 * Checks a fetched chunk against the checksum recorded in the archive information, and only if
 * they match creates a ZipResourceProvider over the data source.
 */
package app.epub.resource

import app.errors.io.ChecksumMismatchException
import app.util.AppUtils2
import app.zip.ZipArchiveInformation
import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.core.io.ZipResourceProvider
import java.io.IOException
import java.security.NoSuchAlgorithmException

object ZipProviderFactory {

    @Throws(ChecksumMismatchException::class, IOException::class, NoSuchAlgorithmException::class)
    fun verifyAndOpen(bytes: ByteArray, info: ZipArchiveInformation, source: RandomAccessDataSource, requestContext: Int): ZipResourceProvider {
        val chunkRef = info.chunkRef
        val slice    = chunkRef.range
        // Hashes only the chunkRef.range slice and writes it as lowercase hex, two digits per byte
        // (0x0a becomes "0a"); a range past the end of bytes throws.
        val checksum = AppUtils2.sha1Digest(bytes.copyOfRange(slice.start.toInt(), slice.end.toInt()))
            .joinToString("") { "%02x".format(it) }
        if (checksum != chunkRef.checksum) throw ChecksumMismatchException()

        return ZipResourceProvider(source, info, requestContext)
    }
}
