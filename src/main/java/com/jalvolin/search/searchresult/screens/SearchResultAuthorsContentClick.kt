/*
 * Turns an author click into a no-argument function that reports the stored row index and
 * contributor to the listener.
 */
package com.jalvolin.search.searchresult.screens

import com.jalvolin.domainmodels.search.SearchContributor

class SearchResultAuthorsContentClick(private val listener: SearchResultClickListener, private val index: Int, private val contributor: SearchContributor) :
    () -> Unit {
    override fun invoke() {
        listener.onAuthorClicked(index, contributor)
    }
}
