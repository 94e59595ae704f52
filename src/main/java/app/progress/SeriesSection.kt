/*
 * Entry wrapping a series; kept only when series navigation is enabled.
 */
package app.progress

import com.jalvolin.domainmodels.Book

data class SeriesSection(val series: Book.Series) : BookAction2
