package com.jalvolin.extensions

import com.jalvolin.android.domain.market.Market

/**
 * Preselected languages keep their original relative order. Only the others are sorted by display
 * name.
 */
fun List<Market.Language>.sortNonPreSelectedLanguagesByLocalisedName(): List<Market.Language> {
        return this.filter { it.isPreSelected }.let { preSelected ->
            this.filter { !it.isPreSelected }.sortedBy { it.safeDisplayName() } + preSelected // Preselected are added AFTER to keep them at the end
        }
}
