/*
 * Immutable state for the description section; every field defaults to collapsed or absent.
 */
package com.jalvolin.android.bookdetails.components

import com.jalvolin.android.bookdetails.utils.ExtendedInfo

data class DescriptionSectionData(
    val isExpanded: Boolean = false,
    val description: String? = null,
    val extendedInfo: ExtendedInfo? = null,
)
