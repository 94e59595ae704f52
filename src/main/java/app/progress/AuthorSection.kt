/*
 * Context-menu entry holding a book's contributors; built only when non-empty.
 */
package app.progress

import com.jalvolin.domainmodels.Book

data class AuthorSection(val authors: List<Book.Contributor>) : BookAction2
