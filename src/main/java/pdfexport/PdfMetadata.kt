/*
 * Passes titles, identifiers, contributors, languages and reading order straight to MetadataBase,
 * and writeJson adds nothing, so its JSON output is exactly what the base class writes.
 */
package pdfexport

import com.fasterxml.jackson.core.JsonGenerator
import java.io.IOException
import publication.MetadataBase
import publication.ReadingOrder

class PdfMetadata(
        titles: ArrayList<Any?>,
        identifiers: ArrayList<Any?>?,
        contributors: ArrayList<Any?>?,
        languages: ArrayList<Any?>?,
        readingOrder: ReadingOrder
) : MetadataBase(titles, identifiers, contributors, languages, readingOrder) {
    @Throws(IOException::class)
    override fun writeJson(generator: JsonGenerator) {
        super.writeJson(generator)
    }
}
