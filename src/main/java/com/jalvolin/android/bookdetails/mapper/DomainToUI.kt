package com.jalvolin.android.bookdetails.mapper

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.CollectionType

/**
 * Only AUTHOR and NARRATOR map; any other role throws IllegalAccessException.
 */
fun Book.Contributor.Role.toCollectionType() =
  when (this) {
    Book.Contributor.Role.AUTHOR -> CollectionType.Author
    Book.Contributor.Role.NARRATOR -> CollectionType.Narrator
    else -> {
      throw IllegalAccessException("Role $this is not supported")
    }
  }
