/*
 * Holds the options for opening a PDF publication: an optional password, a chunk size defaulting
 * to 128,000, and two flags, with value-based equality, hashing and string form.
 */
package pdfexport

class PublicationOptions(
        val password: String? = null,
        val chunkSize: Int = 128_000,
        val disableFontFace: Boolean = false,
        val enableDeterministicChunkRequests: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PublicationOptions) return false
        // All four fields are compared, so two instances with the same values are equal, and
        // password is compared null-safely by Kotlin's ==.
        return chunkSize == other.chunkSize &&
                disableFontFace == other.disableFontFace &&
                enableDeterministicChunkRequests == other.enableDeterministicChunkRequests &&
                password == other.password
    }

    // Booleans hash as 1/0 here, not as java.lang.Boolean's 1231/1237
    override fun hashCode(): Int {
        var result = chunkSize.hashCode()
        result = result * 31 + (if (disableFontFace) 1 else 0)
        result = result * 31 + (if (enableDeterministicChunkRequests) 1 else 0)
        // A null password adds 0, so it hashes the same as a password whose hashCode is 0.
        result = result * 31 + (password?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The label reads PdfPublicationOptions, which differs from the class name.
        return "PdfPublicationOptions(chunkSize=" + chunkSize + ", disableFontFace=" + disableFontFace +
                ", enableDeterministicChunkRequests=" + enableDeterministicChunkRequests +
                ", password=" + password + ")"
    }
}
