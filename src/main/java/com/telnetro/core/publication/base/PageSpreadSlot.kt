/*
 * Represents page-spread slots as constants that write their own JSON string and parse back from
 * it. A string-to-constant lookup is built lazily on the first parse call.
 */
package com.telnetro.core.publication.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

enum class PageSpreadSlot(val value: String) {
	LEFT("LEFT"),
	RIGHT("RIGHT"),
	CENTER("CENTER"),
	AUTO("AUTO"),
	;

	fun serialize(generator: JsonGenerator) {
		generator.writeString(value)
	}

	companion object {
		fun parse(node: JsonNode): PageSpreadSlot {
			// Text that matches no constant's value throws IOException. The match is exact and
			// case-sensitive.
			return valueMapper[node.asText()] ?: throw IOException("JsonParser: Unexpected enum value for PageSpreadSlot: '$node'")
		}

		private val valueMapper: Map<String, PageSpreadSlot> by lazy {
			HashMap<String, PageSpreadSlot>().apply {
				for (value in values()) {
					this[value.value] = value
				}
			}
		}
	}
}
