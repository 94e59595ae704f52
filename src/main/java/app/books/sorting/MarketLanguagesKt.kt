package app.books.sorting

import app.market.MarketStore
import com.jalvolin.android.domain.market.Market

/**
 * The receiver must be a MarketStore, or the cast throws. With no market set, this returns
 * "Sweden".
 */
fun MarketLanguages.getMarketCountry(): String = run { (this as MarketStore).getMarket()?.country ?: "Sweden" }

/**
 * @return The languages of the current market, or an empty list when no market is set.
 */
fun MarketLanguages.getMarketLanguages(): List<Market.Language> =
        run { (this as MarketStore).getMarket()?.languages ?: emptyList() }

fun MarketLanguages.getSelectedLanguages(): ArrayList<Market.Language> {
    val marketLanguages = getMarketLanguages()
    val language = mutableListOf<Market.Language>()

    marketLanguages.forEach { lang ->
        if ((this as MarketStore).sharedPrefs.getBoolean(lang.languageName, lang.isPreSelected) || lang.isDefault) {
            language.add(lang)
        }
    }
    // The result is a new ArrayList in market order.
    return ArrayList(language)
}

/**
 * Puts the preselected languages first, followed by the remaining languages in sorted order.
 */
fun orderPreSelectedFirst(languages: List<Market.Language>): List<Market.Language> {
    // filter keeps the input order, so preselected languages are not sorted.
    val preSelected = languages.filter { language -> language.isPreSelected }
    val notPreSelected =
            languages
                    .filter { language -> !language.isPreSelected }
                    .sortedWith(LanguageComparator(0))
    return preSelected + notPreSelected
}
