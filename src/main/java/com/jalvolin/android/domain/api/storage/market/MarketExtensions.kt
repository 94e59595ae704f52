/*
 * Extension helpers read the stored market and fall back to a placeholder URL or the default
 * market name when none is saved. A mapper turns a market response into an AppMarket that keeps
 * only the languages the app supports.
 */
package com.jalvolin.android.domain.api.storage.market

import com.jalvolin.android.domain.market.MarketResponse
import com.jalvolin.android.domain.market.MarketStorage
import java.net.URI

fun MarketStorage.getAccountUrl() =
  this.appMarket?.weblinks?.account ?: "http://audiostore.example"

fun MarketStorage.getDefaultLanguage() =
  this.appMarket?.country ?: MarketUtils.DEFAULT_MARKET_NAME

/**
 * Gives the host of the account URL, which is the fallback URL's host when no market is saved.
 */
fun MarketStorage.getDomain() = URI(this.getAccountUrl()).host

/**
 * Throws AppMarketIsNullException when no market is saved. A default language is kept even if the
 * user hasn't selected it.
 */
fun MarketStorage.getSelectedAppLanguages() = this
  .getStrictAppMarket()
  .languages
  .filter { this.isLanguageSelectedByUser(it) || it.isDefault }

fun MarketStorage.getSignUpUrl() = this.appMarket?.weblinks?.signup ?: "http://audiostore.example"

fun MarketStorage.getStrictAppMarket() = this.appMarket ?: throw AppMarketIsNullException()

/**
 * Falls back to the signup link, and from there to the placeholder URL.
 */
fun MarketStorage.getSubscriptionUrl() = this.appMarket?.weblinks?.subscription
  ?: this.getSignUpUrl()

fun MarketStorage.hasSavedAppMarket() = this.appMarket != null

/**
 * Returns a representation of the market that is most useful for the client (this application)
 */
internal fun MarketResponse.toAppMarket(): AppMarket = AppMarket(
  country = this.country,
  weblinks = this.weblinks,
  languages = this.languages.mapNotNull { apiLanguage ->
    // The languages supported by the application determine
    // how much in the UI we can render.
    val supportedLanguage: MarketUtils.SupportedLanguages? = MarketUtils.SupportedLanguages
      .values()
      .firstOrNull { it.name.equals(apiLanguage.language, ignoreCase = true) }

    val flagDrawableResId = supportedLanguage?.flagDrawableResId
    val translatedLabelResId = supportedLanguage?.translatedNameResId

    // An API language with no SupportedLanguages entry of the same name, ignoring case, yields
    // null and is dropped by mapNotNull.
    return@mapNotNull (if (flagDrawableResId != null && translatedLabelResId != null) {
      AppLanguage(
        languageName = apiLanguage.language,
        languageCode = apiLanguage.languageCode,
        isPreSelected = apiLanguage.preSelected,
        isDefault = apiLanguage.default,
        isOptional = apiLanguage.optional,
        flagResId = flagDrawableResId,
        translatedNameResId = translatedLabelResId)
    } else null)
  })
