/*
 * Holds a market's country, its web links and the languages offered there.
 */
package com.jalvolin.android.domain.api.storage.market

import com.jalvolin.android.domain.market.WebLinks

data class AppMarket(
  val country: String,
  val weblinks: WebLinks,
  val languages: List<AppLanguage>,
)
