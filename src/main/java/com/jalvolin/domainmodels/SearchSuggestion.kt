/*
 * Holds one search suggestion: its text, highlighted text, action link, numeric score and
 * SuggestionsType kind.
 */
package com.jalvolin.domainmodels

data class SearchSuggestion(
    val value: String,
    val suggestionType: SuggestionsType,
    val score: Float,
    val highlightValue: String,
    val actionLink: String,
)
