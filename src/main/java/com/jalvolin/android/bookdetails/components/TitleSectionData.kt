/*
 * Input for TitleSection; an empty or null subtitle is hidden.
 */
package com.jalvolin.android.bookdetails.components

data class TitleSectionData(
    val title: String,
    val subtitle: String?,
)
