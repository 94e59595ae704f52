/*
 * Formats a promo's HTML description as trimmed plain text, or empty when absent.
 */
@file:JvmName("BookPromoKt")

package com.jalvolin.domainmodels.dynamiccontent

import android.text.Html

fun BookPromo.formattedDescription(): String {
    return if (description.isNullOrEmpty()) ""
    else
        Html.fromHtml(description, 0).toString().trim()
}
