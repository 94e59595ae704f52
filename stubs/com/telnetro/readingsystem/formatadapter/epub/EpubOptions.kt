// Stand-in for the reading-system SDK (com.telnetro, not served): the EPUB option groups that the
// tree's EpubReaderPublicationOptions model nests. The stand-in engine reads none of them, so each
// is an empty group that writes no fields and parses to its default.
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

class EpubContentBlockOptions {
    fun serialize(generator: JsonGenerator) {}
    companion object { fun parse(node: ObjectNode) = EpubContentBlockOptions() }
}

class EpubReaderPublicationCustomCssOptions {
    fun serialize(generator: JsonGenerator) {}
    companion object { fun parse(node: ObjectNode) = EpubReaderPublicationCustomCssOptions() }
}

class EpubElementWhitelistOptions {
    fun serialize(generator: JsonGenerator) {}
    companion object { fun parse(node: ObjectNode) = EpubElementWhitelistOptions() }
}

class EpubFixedLayoutStyleOptions {
    fun serialize(generator: JsonGenerator) {}
    companion object { fun parse(node: ObjectNode) = EpubFixedLayoutStyleOptions() }
}

class EpubMediaOverlayOptions {
    fun serialize(generator: JsonGenerator) {}
    companion object { fun parse(node: ObjectNode) = EpubMediaOverlayOptions() }
}

class EpubReflowOptions {
    fun serialize(generator: JsonGenerator) {}
    companion object { fun parse(node: ObjectNode) = EpubReflowOptions() }
}

class EpubRemoteResourceOptions {
    fun serialize(generator: JsonGenerator) {}
    companion object { fun parse(node: ObjectNode) = EpubRemoteResourceOptions() }
}

class EpubTextNodeSplitOptions {
    fun serialize(generator: JsonGenerator) {}
    companion object { fun parse(node: ObjectNode) = EpubTextNodeSplitOptions() }
}

/** How page counts are estimated; written with the "type" key that the model's parse reads. */
sealed class EpubPageCountEstimationAlgorithm(private val type: String) {
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("type")
        generator.writeString(type)
    }

    class Character : EpubPageCountEstimationAlgorithm("CHARACTERS") {
        companion object { fun parse(node: ObjectNode) = Character() }
    }

    class FileSize : EpubPageCountEstimationAlgorithm("FILE_SIZE") {
        companion object { fun parse(node: ObjectNode) = FileSize() }
    }
}
