/*
 * Holds one manifest entry: its id, href, media type, file size and title. Equality is written by
 * hand and compares all five fields.
 */
package com.jalvolin.epub.models

class ManifestItem(
        val id: String,
        val href: String,
        val mediaType: String,
        val fileSize: Long,
        var title: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ManifestItem) return false

        if (id != other.id) return false
        if (href != other.href) return false
        if (mediaType != other.mediaType) return false
        if (fileSize != other.fileSize) return false
        if (title != other.title) return false

        return true
    }

    /**
     * Combines all five fields with multiplier 31 to match equals. Because title is a var,
     * changing it after the item is stored in a hash set or map changes its hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + href.hashCode()
        result = 31 * result + mediaType.hashCode()
        result = 31 * result + fileSize.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ManifestItem(id=$id, href=$href, mediaType=$mediaType, fileSize=$fileSize, title=$title)"
    }


}
