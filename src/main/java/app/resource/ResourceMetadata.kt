package app.resource

import com.fasterxml.jackson.core.JsonGenerator
import java.io.IOException

data class ResourceMetadata(
    val acceptsRanges: Boolean?,
    val mediaType: String?,
    val path: String,
    val size: Long?
) {

    /** Writes the fields as JSON, leaving out the optional ones that are null. */
    @Throws(IOException::class)
    fun writeTo(generator: JsonGenerator) {
        // Writes only field entries, with no start or end object, so the caller must already have
        // an object open.
        val acceptsRanges = this.acceptsRanges
        if (acceptsRanges != null) {
            generator.writeFieldName("acceptsRanges")
            generator.writeBoolean(acceptsRanges)
        }
        val mediaType = this.mediaType
        if (mediaType != null) {
            generator.writeFieldName("mediaType")
            generator.writeString(mediaType)
        }
        // path is always written because it is the only non-null field.
        generator.writeFieldName("path")
        generator.writeString(path)
        val size = this.size
        if (size != null) {
            generator.writeFieldName("size")
            generator.writeNumber(size)
        }
    }

    companion object {
        /** Copy of [metadata] with the given size and ranges marked as not accepted. */
        @JvmStatic
        fun withSize(metadata: ResourceMetadata, size: Long?): ResourceMetadata {
            // Any earlier acceptsRanges is replaced by false. A null size leaves size out of the
            // JSON written by writeTo.
            return ResourceMetadata(false, metadata.mediaType, metadata.path, size)
        }
    }
}
