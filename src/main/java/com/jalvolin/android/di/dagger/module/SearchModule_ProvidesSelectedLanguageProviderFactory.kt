/*
 * Supplies the search screen's selected-languages lookup by wrapping market storage in
 * MarketSelectedLanguagesProvider, so search gets language codes without using storage directly.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.market.MarketStorage
import com.jalvolin.search.SearchViewModel
import javax.inject.Provider

public class SearchModule_ProvidesSelectedLanguageProviderFactory(
  private val `module`: SearchModule,
  private val marketProvider: Provider<MarketStorage>,
) : Provider<SearchViewModel.SelectedLanguagesProvider> {
  override fun `get`(): SearchViewModel.SelectedLanguagesProvider {
    // Each call builds a new wrapper around whatever storage the provider returns.
    val instance = MarketSelectedLanguagesProvider(marketProvider.get())
    return instance
  }
}
