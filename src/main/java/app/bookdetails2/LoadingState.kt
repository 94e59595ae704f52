/*
 * Loading state; partialBook is null when nothing is known yet.
 */
package app.bookdetails2

import com.jalvolin.domainmodels.Book

data class LoadingState(
    val partialBook: Book?,
) : BookState() {
    override fun toString(): String = "Loading(partialBook=$partialBook)"
}
