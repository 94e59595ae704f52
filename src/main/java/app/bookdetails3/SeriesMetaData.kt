/*
 * Holds a series plus argument fallbacks; the display title prefers the series name, then the
 * title argument, then an empty string.
 */
package app.bookdetails3

import com.jalvolin.domainmodels.Series

data class SeriesMetaData(
    val series: Series?,
    val argSeriesImageUrl: String?,
    val argSeriesTitle: String?,
    val isFollowing: Boolean
) {
    fun getDisplayTitle(): String {
        return series?.name ?: argSeriesTitle.orEmpty()
    }
}
