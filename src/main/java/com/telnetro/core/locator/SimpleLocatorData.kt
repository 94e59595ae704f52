/*
 * Holds the source URL of located content with its selector strings, and converts both to and from
 * Jackson JSON. serialize writes the two fields into an object the caller has opened, and parse
 * rebuilds the value from an ObjectNode, throwing IOException if either key is absent.
 */
package com.telnetro.core.locator

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class SimpleLocatorData(
    /**
     * The URL of the source of the located content.
     */
    val sourceUrl: String,

    /**
     * A list of selectors that can be used to specify parts of the content.
     */
    val selectors: List<String>
) {
    /**
     * Writes fields only, so the caller must open the object before this call and close it after.
     */
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("sourceUrl")
        generator.writeString(this.sourceUrl)

        generator.writeFieldName("selectors")
        generator.writeStartArray()
        for (selectorsItem in this.selectors) {
            generator.writeString(selectorsItem)
        }
        generator.writeEndArray()
    }

    companion object {
        fun parse(node: ObjectNode): SimpleLocatorData {
            val sourceUrlNode =
                node.get("sourceUrl")
                    ?: throw IOException(
                        "JsonParser: Property missing when parsing SimpleLocatorData: 'sourceUrl'"
                    )
            val sourceUrl: String = sourceUrlNode.asText()

            val selectorsNode =
                node.get("selectors")
                    ?: throw IOException(
                        "JsonParser: Property missing when parsing SimpleLocatorData: 'selectors'"
                    )
            val mutableneas = mutableListOf<String>()
            // Iterating a JsonNode walks array elements, and a scalar node yields none, so a
            // non-array 'selectors' value parses as an empty list.
            for (childNode in selectorsNode) {
                mutableneas.add(childNode.asText())
            }
            val selectors: List<String> = mutableneas

            return SimpleLocatorData(sourceUrl = sourceUrl, selectors = selectors)
        }
    }
}
