/*
 * Chooses its work by kind: 0 rebuilds a ZIP resource provider from serialized archive
 * information, and any other value moves a reader view to a locator. The loading branch checks the
 * header and decodes the JSON envelope. It then confirms the data source has the recorded size,
 * fetches and verifies the referenced chunk, and returns the provider inside a TelnetroResult.
 */
package app.epub.resource

import app.zip.ZipArchiveInformationEnvelope
import app.errors.io.ArchiveSizeMismatchException
import app.errors.io.ZipParseException
import app.errors.io.archive.ArchiveTooShortException
import app.errors.io.archive.InvalidSignatureException
import app.errors.io.archive.UnsupportedVersionException
import app.reader2.ReaderViewImpl
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.readingsystem.base.NavigationIntentEngineEventData
import com.telnetro.readingsystem.exception.toTelnetroException
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue

class ParseZipArchiveCoroutine(private val kind: Int, private val value: Any, private val input: Any, private val cacheSize: Int) {
    suspend operator fun invoke(): Any = when (kind) {
        0 -> {
            val src = input as RandomAccessDataSource
            try {
                val bytes = value as ByteArray
                // Layout: "CZAI" magic, one version byte, then the JSON payload
                if (bytes.size <= 5) throw ArchiveTooShortException()
                if (String(bytes.copyOfRange(0, 4), Charsets.UTF_8) != "CZAI") throw InvalidSignatureException()
                if (bytes[4].toInt() != 1) throw UnsupportedVersionException()
                val payload = bytes.copyOfRange(5, bytes.size)
                val env = jacksonObjectMapper().readValue<ZipArchiveInformationEnvelope>(payload)
                val info = env.zipArchiveInformation
                // The source must be exactly as long as when the information was serialized; any
                // other length is treated as a different archive.
                if (src.size != env.zipArchiveSize) throw ArchiveSizeMismatchException()
                val chunks = info.chunks
                val ref = info.chunkRef
                val chunk = chunks[ref.index]
                val data = src.fetchChunk(chunk.start, chunk.end)
                // cacheSize is passed in as the factory's requestContext argument.
                val provider = ZipProviderFactory.verifyAndOpen(data, info, src, cacheSize)
                TelnetroResult.Success(provider)
            } catch (e: Exception) {
                TelnetroResult.Error(ZipParseException(e.message).toTelnetroException())
            }
        }
        else -> {
            // In this branch value must be a ReaderViewImpl and input the event data; other types
            // fail with ClassCastException.
            val viewChannel = (value as ReaderViewImpl).viewChannel
            val data = input as NavigationIntentEngineEventData
            viewChannel.goTo(data.locator)
            Unit
        }
    }
}
