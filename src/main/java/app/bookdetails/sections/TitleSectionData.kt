/*
 * Holds a required title and an optional, nullable subtitle.
 */
package app.bookdetails.sections

data class TitleSectionData(
    val title: String,
    val subtitle: String?
)
