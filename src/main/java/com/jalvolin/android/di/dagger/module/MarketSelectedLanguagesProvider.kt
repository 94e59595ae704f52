/*
 * Exposes the market's selected app languages to search as plain language code strings.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.api.storage.market.getSelectedAppLanguages
import com.jalvolin.android.domain.market.MarketStorage
import com.jalvolin.search.SearchViewModel

public class MarketSelectedLanguagesProvider(
  private val market: MarketStorage,
) : SearchViewModel.SelectedLanguagesProvider {
  /**
   * The codes keep the order of the stored languages, and the list is empty when none are
   * selected.
   */
  override fun getSelectedLanguages(): List<String> =
    market.getSelectedAppLanguages().map { it.languageCode }
}
