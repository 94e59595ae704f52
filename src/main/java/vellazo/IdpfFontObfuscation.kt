package vellazo

import app.resource.ResourceMetadata
import app.util.AppUtils
import com.telnetro.readingsystem.base.EncryptionMethod
import java.io.IOException
import java.security.NoSuchAlgorithmException
import kotlin.experimental.xor
import xml.encryption.XmlEncryptionEntry

class IdpfFontObfuscation(val key: String) : EncryptionMethod {
    override fun getName(): String {
        return "http://www.idpf.org/2008/embedding"
    }

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    override fun decrypt(encryptedBytes: ByteArray, encryptedResourceMetadata: ResourceMetadata, xmlEncryptionEntry: XmlEncryptionEntry): ByteArray {
        val whitespace = setOf(' ', '\t', '\r', '\n')
        // Whitespace is removed anywhere in the key, not only at its ends.
        val keyTrimmed = key.filterNot(whitespace::contains)
        val key = keyTrimmed.toByteArray(Charsets.UTF_8)
        val keyDigest = AppUtils.sha1Digest(key)
        // Only the first 1040 bytes are XORed with the key digest; the rest is copied unchanged
        val headerLength = minOf(1040, encryptedBytes.size)
        var decrypted = ByteArray(0)
        for (i in 0 until headerLength) {
            // The digest repeats through the modulo, so with a 20-byte digest, index 25 uses
            // digest byte 5.
            decrypted += encryptedBytes[i] xor keyDigest[i % keyDigest.size]
        }
        // Inputs of 1040 bytes or fewer come back fully transformed, and longer ones get the
        // untouched tail appended.
        return if (headerLength < encryptedBytes.size) {
            decrypted + encryptedBytes.copyOfRange(headerLength, encryptedBytes.size)
        } else {
            decrypted
        }
    }
}
