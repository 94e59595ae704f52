/*
 * Holds one quick-facts row: an icon resource, its text and descriptions.
 */
package app.bookdetails.sections

data class QuickFactsListData(
    val iconRes: Int,
    val text: String,
    val iconContentDescription: String?,
    val textContentDescription: String
)
