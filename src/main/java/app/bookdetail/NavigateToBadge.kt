/*
 * Navigation event that opens a badge collection list with its title and URL.
 */
package app.bookdetail

import com.jalvolin.domainmodels.CollectionType

data class NavigateToBadge(
    val title: String,
    val url: String,
    val isNumberedList: Boolean,
    val type: CollectionType,
    val listTrackingId: String?,
) : BookDetailsNavigation()
