/*
 * Turns a narrator click into a no-argument function that reports the stored row index and
 * contributor to the listener's narrator callback.
 */
package com.jalvolin.search.searchresult.screens

import com.jalvolin.domainmodels.search.SearchContributor

class SearchResultNarratorsContentClick(private val listener: SearchResultClickListener, private val index: Int, private val contributor: SearchContributor) :
    () -> Unit {
    override fun invoke() {
        listener.onNarratorClicked(index, contributor)
    }
}
