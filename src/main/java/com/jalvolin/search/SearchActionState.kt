/*
 * Enumerates the three states a search action can show at once.
 */
package com.jalvolin.search

enum class SearchActionState {
  ShowEmpty,
  ShowLoading,
  ShowClear
}
