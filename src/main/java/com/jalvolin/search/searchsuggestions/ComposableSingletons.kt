/*
 * Holds two fixed composable item lambdas, each drawing a ListHeader with a localized title: one
 * for the suggestions section, one for search history.
 */
package com.jalvolin.search.searchsuggestions

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.jalvolin.android.R

object `ComposableSingletons$SearchSuggestionsScreenKt` {
  @JvmField
  val lambda_1: @Composable LazyItemScope.() -> Unit = {
    ListHeader(stringResource(R.string.search_suggestions))
  }

  @JvmField
  val lambda_2: @Composable LazyItemScope.() -> Unit = {
    ListHeader(stringResource(R.string.general_search_history))
  }
}
