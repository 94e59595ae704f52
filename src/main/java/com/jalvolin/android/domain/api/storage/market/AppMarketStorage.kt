/*
 * Stores the current Market as JSON in its own preferences file and decodes it lazily into an
 * in-memory cache. Per-language selection flags live in the same preferences, keyed by language
 * name. saveMarket drops the cache so the next read decodes again from preferences.
 * clearSelectedLanguages resets only the languages of the currently stored market.
 */
package com.jalvolin.android.domain.api.storage.market

import android.content.Context
import com.jalvolin.android.domain.market.Market
import com.jalvolin.android.domain.market.Market.Language
import com.jalvolin.common.preferences.GsonStorage
import com.jalvolin.domain.storage.MarketStorage
import timber.log.Timber

class AppMarketStorage(context: Context) :
    GsonStorage(context, MARKET_PREFS_FILE_NAME), MarketStorage {

    private var cachedMarket: Market? = null
        get() {
            // A failed parse is logged and leaves field null, so every later read fetches and
            // parses the stored string again.
            if (field == null) {
                sharedPrefs.getString(PREFS_APP_MARKET, null)?.let {
                    field =
                        try {
                            gson.fromJson(it, Market::class.java)
                        } catch (exception: Exception) {
                            Timber.e(exception, "Failed parsing Json from storage")
                            null
                        }
                }
            }

            return field
        }

    override val market: Market?
        get() {
            val market = cachedMarket
            // Market will skip cache every time if it's null
            if (market != null) {
                cachedMarket = market
            }

            return market
        }

    override fun saveMarket(market: Market) {
        // Clearing before writing makes the next read go back to sharedPrefs instead of returning
        // the previous market.
        cachedMarket = null
        set(PREFS_APP_MARKET, market)
    }

    override fun setLanguageSelectedByUser(isSelected: Boolean, language: Language) {
        sharedPrefs.edit().putBoolean(language.languageName, isSelected).apply()
    }

    override fun isLanguageSelectedByUser(language: Language): Boolean {
        // With no stored flag, or after clearSelectedLanguages removed it, the language's
        // isPreSelected value is returned.
        return sharedPrefs.getBoolean(language.languageName, language.isPreSelected)
    }

    override fun clearSelectedLanguages() {
        // With no stored market or no languages, nothing is removed.
        market?.languages?.let { languages ->
            sharedPrefs
                .edit()
                .apply {
                    languages.forEach { language -> remove(language.languageName) }
                    apply()
                }
        }
    }
}
