/*
 * Lists node kinds by the integer code they have in JSON. serialize writes that code as a number,
 * and parse maps it back through a table built on first use.
 */
package com.telnetro.core.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

public enum class NodeType(val value: Int) {
    XML_ELEMENT(1),
    TEXT(3);

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeNumber(value)
    }

    companion object {
        private val valueMapper: Map<Int, NodeType> by lazy {
            mutableMapOf<Int, NodeType>().apply {
                values().forEach { this[it.value] = it }
            }
        }

        @Throws(IOException::class)
        fun parse(node: JsonNode): NodeType {
            // A code with no constant, such as 2, throws; only 1 and 3 are mapped.
            return valueMapper[node.asInt()]
                ?: throw IOException("JsonParser: Unexpected enum value for NodeType: '${node}'")
        }
    }
}
