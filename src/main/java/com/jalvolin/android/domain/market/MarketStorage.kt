/*
 * Persists the current Market and, for each language, whether the user selected it.
 */
package com.jalvolin.android.domain.market

interface MarketStorage {
    fun getMarket(): Market
    fun saveMarket(market: Market)
    fun isLanguageSelectedByUser(language: Market.Language): Boolean
    fun setLanguageSelectedByUser(isSelected: Boolean, language: Market.Language)
    fun clearSelectedLanguages()
}
