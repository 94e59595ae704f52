/*
 * Builds a publication whose format is always PDF, forwarding layout, orientation, spread,
 * collection and links to PublicationBase. Its JSON is the base fields followed by a nested
 * metadata object.
 */
package pdfexport

import com.fasterxml.jackson.core.JsonGenerator
import java.io.IOException
import publication.LayoutType
import publication.PublicationBase
import publication.PublicationCollection
import publication.PublicationFormat
import publication.PublicationLayout
import publication.PreferredOrientation
import publication.SpreadBehavior

class PdfPublication(
        layoutType: LayoutType,
        conformsTo: String,
        collection: PublicationCollection,
        layout: PublicationLayout,
        orientation: PreferredOrientation,
        spread: SpreadBehavior,
        links: ArrayList<Any?>,
        val metadata: PdfMetadata
) : PublicationBase(
        layoutType,
        conformsTo,
        collection,
        layout,
        orientation,
        spread,
        links,
        PublicationFormat.PDF
) {
    @Throws(IOException::class)
    override fun writeJson(generator: JsonGenerator) {
        super.writeJson(generator)
        // The field name has to come before writeStartObject, and this method opens and closes the
        // object around metadata.writeJson itself, keeping the generator's nesting balanced.
        generator.writeFieldName("metadata")
        generator.writeStartObject()
        metadata.writeJson(generator)
        generator.writeEndObject()
    }
}
