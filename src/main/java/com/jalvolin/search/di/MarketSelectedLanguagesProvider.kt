/*
 * Supplies the market storage's selected app languages as a list of language codes.
 */
package com.jalvolin.search.di

import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.domain.storage.getSelectedAppLanguages
import com.jalvolin.search.searchresult.SelectedLanguagesProvider

internal class MarketSelectedLanguagesProvider(val marketStorage: MarketStorage) :
    SelectedLanguagesProvider {

    override fun getSelectedLanguages(): ArrayList<String> {
        // The codes keep the storage's order, and an empty selection gives an empty list.
        return ArrayList(marketStorage.getSelectedAppLanguages().map { it.languageCode })
    }
}
