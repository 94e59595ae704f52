/*
 * Lists the reader fonts with their asset file, label and icon resources. PublisherDefault has no
 * asset (null), and all three keep the default 1.3 line-height scale.
 */
package com.jalvolin.android.quanenex.settings

import com.jalvolin.android.quanenex.R

enum class EbookFont(
    val fontAssetName: String?,
    val displayName: Int,
    val icon: Int,
    val preferredLineHeightScaleFactor: Double = 1.3,
) {
    PublisherDefault(null, R.string.font_publisher_default, R.drawable.ic_font_original),
    Serif("PTSerif-Regular.ttf", R.string.serif, R.drawable.ic_font_serif),
    SansSerif("OpenSans-Regular.ttf", R.string.sans_serif, R.drawable.ic_font_sans_serif),
}
