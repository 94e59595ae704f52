/*
 * Raw quick-facts values; nullable fields may be absent, the two Boolean flags never.
 */
package app.bookdetails.sections

import org.joda.time.DateTime

data class QuickFactsSectionData(
    val audiobookLength: Long?,
    val ebookLength: Int?,
    val published: DateTime?,
    val isSynched: Boolean,
    val language: String?,
    val isAbridged: Boolean
)
