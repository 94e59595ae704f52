package com.jalvolin.android.bookdetails.mapper

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.CollectionType

/**
 * Only Author and Narrator map; any other role throws IllegalAccessException.
 */
fun Book.Contributor.Role.toCollectionType() =
  when (this) {
    Book.Contributor.Role.Author -> CollectionType.Author
    Book.Contributor.Role.Narrator -> CollectionType.Narrator
    else -> {
      throw IllegalAccessException("Role $this is not supported")
    }
  }
