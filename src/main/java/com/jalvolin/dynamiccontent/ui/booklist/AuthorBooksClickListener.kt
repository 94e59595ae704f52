/*
 * Handles a click by opening the contributor book list for the author name shown in the fragment,
 * using the given URL.
 */
package com.jalvolin.dynamiccontent.ui.booklist

import android.view.View
import com.jalvolin.domainmodels.CollectionType

class AuthorBooksClickListener(private val fragment: SeriesBookListFragment, private val authorBooksUrl: String) : View.OnClickListener {
    override fun onClick(view: View) {
        // The non-null assertion throws if the fragment's binding was already cleared.
        val authorName = fragment._binding!!.mAuthorName
        fragment.dynamicContentNavigation.showBookList(
            fragment.requireActivity(),
            authorName,
            authorBooksUrl,
            CollectionType.Contributor,
            emptyArray<String>(),
            null
        )
    }
}
