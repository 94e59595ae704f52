package app.browse.ui

import com.jalvolin.domainmodels.dalrorel.DalroRelBook

/**
 * Current page books
 */
data class BooksPageState(
    val books: List<DalroRelBook> = emptyList(),
    val hasNextPage: Boolean = false,
)
