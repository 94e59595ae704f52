/*
 * Models the fixed set of element kinds a dynamic banner can hold, each carrying only the fields
 * its kind needs. The class is sealed, so a when over DynamicBannerElement can be exhaustive
 * without an else branch.
 */
package com.jalvolin.domainmodels.dynamiccontent

import com.jalvolin.domainmodels.target.Target

sealed class DynamicBannerElement {
    /**
     * Holds no fields, so every Unknown value is equal to every other.
     */
    data object Unknown : DynamicBannerElement()

    data class Text(
        val text: String?,
        val style: BannerElementStyle?,
    ) : DynamicBannerElement()

    data class Image(
        val url: String?,
    ) : DynamicBannerElement()

    data class SimpleList(
        val style: BannerElementStyle,
        val items: List<String>,
    ) : DynamicBannerElement()

    data class ImageTextRow(
        val imageUrl: String?,
        val primaryText: ListRowText,
        val secondaryText: ListRowText,
    ) : DynamicBannerElement()

    data class Chart(
        val dataPoints: List<ChartDataPoint>?,
        val chartType: ChartType,
        val colorScheme: ChartColorScheme,
    ) : DynamicBannerElement()

    data class Spacer(
        val value: String?,
    ) : DynamicBannerElement()

    /**
     * Target is nullable, so a button may carry no destination.
     */
    data class Button(
        val text: String?,
        val style: BannerElementButtonStyle,
        val target: Target?,
    ) : DynamicBannerElement()

    data object Divider : DynamicBannerElement()
}
