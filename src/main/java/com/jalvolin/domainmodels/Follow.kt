/*
 * Describes a followed item by id, display text and kind, with companion string codes for each
 * kind.
 */
package com.jalvolin.domainmodels

data class Follow(val id: Int, val displayText: String, val type: Type) {
    enum class Type { Series, Contributor, Unknown, }
    companion object {
        const val FOLLOW_TYPE_SERIES = "series"
        const val FOLLOW_TYPE_CONTRIBUTOR = "contributor"
        const val FOLLOW_TYPE_UNKNOWN = "unknown"
    }
}
