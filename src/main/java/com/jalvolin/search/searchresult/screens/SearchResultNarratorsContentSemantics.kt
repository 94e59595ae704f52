/*
 * Labels a narrator row for accessibility by setting the content description to the contributor's
 * name, the same way author rows are labeled.
 */
package com.jalvolin.search.searchresult.screens

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.jalvolin.domainmodels.search.SearchContributor

class SearchResultNarratorsContentSemantics (private val contributor: SearchContributor) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(item: SemanticsPropertyReceiver) {
        item.contentDescription = contributor.name
    }
}
