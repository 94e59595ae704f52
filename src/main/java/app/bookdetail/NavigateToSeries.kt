/*
 * Navigation event that opens a view of the given series.
 */
package app.bookdetail

import com.jalvolin.domainmodels.Book

data class NavigateToSeries(val series: Book.Series) : BookDetailsNavigation()
