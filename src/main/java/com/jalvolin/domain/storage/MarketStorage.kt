/*
 * Declares storage for the current market and per-language user selection flags, with a helper
 * that lists active languages.
 */
package com.jalvolin.domain.storage

import com.jalvolin.android.domain.market.Market
import com.jalvolin.android.domain.market.Market.Language

interface MarketStorage {
    val market: Market?

    fun saveMarket(market: Market)

    fun setLanguageSelectedByUser(isSelected: Boolean, language: Language)

    fun isLanguageSelectedByUser(language: Language): Boolean

    fun clearSelectedLanguages()
}

/**
 * Keeps, in market order, each language that the user selected or that is marked default; a null
 * market gives an empty list.
 */
fun MarketStorage.getSelectedAppLanguages(): ArrayList<Language> {
    val languages = market?.languages ?: emptyList()

    return languages
        .filter { isLanguageSelectedByUser(it) || it.isDefault }
        .let { ArrayList(it) }
}
