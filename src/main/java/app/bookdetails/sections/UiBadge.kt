/*
 * Describes one badge for display; composeLabel builds its text from string resources, so it can
 * only be called inside composition.
 */
package app.bookdetails.sections

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R
import com.jalvolin.domainmodels.badge.Badge

data class UiBadge(
    val id: String,
    val label: String?,
    val type: Badge.Type,
    @DrawableRes val iconRes: Int?,
    val booksUrl: String?
) {
    @Composable
    fun composeLabel(): String? {
        // Two icons get a localized prefix; a null label then shows the prefix alone.
        return when (iconRes) {
            // Example: label "today" gives the free-status string, a space, then "today"; an empty
            // label still adds the trailing space.
            R.drawable.detail_available_now -> "${stringResource(R.string.book_status_free)}${label?.let { " $it" }.orEmpty()}"
            R.drawable.detail_coming_soon -> "${stringResource(R.string.coming_soon)}${label?.let { " $it" }.orEmpty()}"
            else -> label
        }
    }
}
