/*
 * BookAction2 variant carrying one Book; buildSections never creates it.
 */
package app.progress

import com.jalvolin.domainmodels.Book

data class SwitchToReaderSection(val book: Book) : BookAction2
