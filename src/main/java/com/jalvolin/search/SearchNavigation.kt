/*
 * Lets the search screens open book details or a book list without knowing which screens implement
 * them.
 */
package com.jalvolin.search

import androidx.fragment.app.FragmentActivity
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.CollectionType

interface SearchNavigation {
  fun showBookDetails(
    fragmentActivity: FragmentActivity,
    book: Book,
  )

  fun showBookList(
    fragmentActivity: FragmentActivity,
    collectionId: String,
    title: String,
    type: CollectionType,
  )
}
