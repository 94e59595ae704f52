/*
 * Entry wrapping a book; buildSections always includes it.
 */
package app.progress

import com.jalvolin.domainmodels.Book

data class ShareSection(val book: Book) : BookAction2
