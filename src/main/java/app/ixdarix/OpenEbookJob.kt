/*
 * Sends a book error report rather than opening an ebook. It takes the context from the result
 * receiver and passes the book, the entry point and both player flags to the dependency holder's
 * reporter.
 */
package app.ixdarix

import app.contextmenu.BraleVelResultReceiver
import app.di.holder.DependencyHolder
import com.jalvolin.domainmodels.Book

private suspend fun ContextMenuViewModel.openEbook(
    resultReceiver: BraleVelResultReceiver,
    book: Book,
    entryPoint: String,
    isPlayerReachable: Boolean,
    isPlayerButtonShown: Boolean,
) {
    val context = resultReceiver.context
    // Safe to cast.
    (ebookRepository as DependencyHolder)
        .reporter
        .sendBookErrorReport(context, book, entryPoint, isPlayerReachable, isPlayerButtonShown)
}
