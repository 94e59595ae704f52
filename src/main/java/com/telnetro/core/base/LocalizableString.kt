/*
 * Holds a text value with an optional direction and language tag, and converts it to and from JSON
 * fields. serialize writes only the three fields, so the caller must open and close the
 * surrounding object. parse reads that object and throws IOException if any of the three keys is
 * absent.
 */
package com.telnetro.core.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

public data class LocalizableString(
    val dir: TextDirection?,
    val lang: String?,
    val value: String
) {
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        // A null dir or lang is written as an explicit JSON null rather than left out, because
        // parse rejects a missing key but accepts a null one.
        if (dir != null) {
            generator.writeFieldName("dir")
            dir.serialize(generator)
        } else {
            generator.writeNullField("dir")
        }

        if (lang != null) {
            generator.writeFieldName("lang")
            generator.writeString(lang)
        } else {
            generator.writeNullField("lang")
        }

        generator.writeFieldName("value")
        generator.writeString(value)
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node : ObjectNode) : LocalizableString {
            val dirNode = node["dir"]
            // A missing key throws, a JSON null gives null, and any other value must be a
            // TextDirection string.
            val dir = if (dirNode == null) {
                throw IOException("JsonParser: Property missing when parsing LocalizableString: 'dir'")
            } else if (dirNode.isNull) {
                null
            } else {
                TextDirection.parse(dirNode)
            }

            val langNode = node["lang"]
            val lang = if (langNode == null) {
                throw IOException("JsonParser: Property missing when parsing LocalizableString: 'lang'")
            } else if (langNode.isNull) {
                null
            } else {
                langNode.asText()
            }

            val valueNode = node["value"]
            val value = if (valueNode == null) {
                throw IOException("JsonParser: Property missing when parsing LocalizableString: 'value'")
            } else {
                // Unlike dir and lang, value never becomes null: whatever node is present is
                // turned into text with asText.
                valueNode.asText()
            }

            return LocalizableString(dir, lang, value)
        }
    }
}
