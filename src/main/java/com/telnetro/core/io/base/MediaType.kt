package com.telnetro.core.io.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * Media type specifies the format of a resource
 */
enum class MediaType(val value: String) {
    /**
     * An EPUB 3.0 book file
     */
    APPLICATION_EPUB_ZIP("application/epub+zip"),

    /**
     * HTML documents might be specified in content files as application/html or text/html
     */
    APPLICATION_HTML("application/html"),

    /**
     * File format for books
     */
    APPLICATION_LPF_ZIP("application/lpf+zip"),

    /**
     * Epub2 format table of contents / navigation
     */
    APPLICATION_NCX("application/x-dtbncx+xml"),

    /**
     * Epub OPF package file
     */
    APPLICATION_OPF_PACKAGE("application/oebps-package+xml"),

    /**
     * PDF document
     */
    APPLICATION_PDF("application/pdf"),

    /**
     * Media overlays document
     */
    APPLICATION_SMIL("application/smil+xml"),

    /**
     * XHTML content document isn't always known through the media-type specified in the content file
     * it is referenced in, as content documents are often referenced with application/xml or
     * text/html in the manifest
     */
    APPLICATION_XHTML("application/xhtml+xml"),

    /**
     * One possible media-type of subset opentype font files (.otf)
     */
    APPLICATION_VND_MS_OPENTYPE("application/vnd.ms-opentype"),

    /**
     * Generic XML document
     */
    APPLICATION_XML("application/xml"),

    /**
     * Generic .zip file
     */
    APPLICATION_ZIP("application/zip"),

    /**
     * AAC audio file
     */
    AUDIO_AAC("audio/aac"),

    /**
     * MP3 audio file
     */
    AUDIO_MPEG("audio/mpeg"),

    /**
     * MP4 audio file
     */
    AUDIO_MP4("audio/mp4"),

    /**
     * OGG audio file
     */
    AUDIO_OGG("audio/ogg"),

    /**
     * WebM audio file
     */
    AUDIO_WEBM("audio/webm"),

    /**
     * Wav audio file
     */
    AUDIO_WAV("audio/wav"),

    /**
     * Wave audio file
     */
    AUDIO_WAVE("audio/wave"),

    /**
     * OpenType font
     */
    FONT_OTF("font/opentype"),

    /**
     * TrueType font
     */
    FONT_TTF("font/truetype"),

    /**
     * Web Open Font Format font
     */
    FONT_WOFF("font/woff"),

    /**
     * Web Open Font Format 2 font
     */
    FONT_WOFF2("font/woff2"),

    /**
     * Windows bitmap image file
     */
    IMAGE_BMP("image/bmp"),

    /**
     * PNG image file
     */
    IMAGE_PNG("image/png"),

    /**
     * JPEG image file
     */
    IMAGE_JPEG("image/jpeg"),

    /**
     * SVG image file
     */
    IMAGE_SVG("image/svg+xml"),

    /**
     * GIF image file
     */
    IMAGE_GIF("image/gif"),

    /**
     * CSS stylesheet file
     */
    TEXT_CSS("text/css"),

    /**
     * JavaScript script file
     */
    TEXT_JAVASCRIPT("text/javascript"),

    /**
     * HTML document. Note: for XHTML content the media-type value `application/xhtml+xml`
     * has to be used instead
     */
    TEXT_HTML("text/html"),

    /**
     * Mp4 video file
     */
    VIDEO_MP4("video/mp4"),

    /**
     * WebM video file
     */
    VIDEO_WEBM("video/webm");

    /**
     * Writes a bare string value, so the caller must already have written the field name or be
     * inside an array.
     */
    fun serialize(generator: JsonGenerator) {
        generator.writeString(this.value)
    }

    companion object {
        /**
         * Built once, on first use, from the wire strings to the constants. Every constant has a
         * distinct string, so no entry replaces another. APPLICATION_HTML and TEXT_HTML stay
         * separate constants.
         */
        private val valueMapper: Map<String, MediaType> by lazy {
            val mapper: MutableMap<String, MediaType> = HashMap()
            for (value in values()) {
                mapper[value.value] = value
            }
            mapper
        }

        /**
         * The match is exact and case-sensitive. "TEXT/HTML", or "text/html; charset=utf-8" with a
         * parameter, finds no constant. Unknown strings throw IOException rather than returning
         * null, so callers needing a fallback must catch it. A non-text node is read through
         * asText, so the number 5 is looked up as "5" and also throws.
         */
        fun parse(node: JsonNode): MediaType {
            return valueMapper.getOrElse(node.asText()) {
                throw IOException(
                    "JsonParser: Unexpected enum value for MediaType: '${node}'"
                )
            }
        }
    }
}
