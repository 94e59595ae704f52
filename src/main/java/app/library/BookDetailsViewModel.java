/*
 * Keeps the last book passed to loadBook along with its favourite, read and saved flags, and
 * launches an UpdateBookJob with those same values on each call. Each instance also builds a
 * ResourceRequestHandler and an IndexedFlow around that handler's delegate.
 */
package app.library;

import ah.E_2;

import androidx.lifecycle.r0_2;
import androidx.lifecycle.y0_2;

import app.audiobook.ReaderSyncService;
import app.audiobook2.BookItem;
import app.logcache.IndexedFlow;
import app.webview.resource.ResourceRequestHandler;

import com.jalvolin.domainmodels.Book;

public final class BookDetailsViewModel extends y0_2 {

    public final BookItem bookRepository;
    public final ResourceRequestHandler jobHelper = new ResourceRequestHandler(1);
    /**
     * Field initializers run in declaration order, so jobHelper is already set when its delegate
     * is taken here. Moving this field above jobHelper would call createDelegate on null.
     */
    public final IndexedFlow sessionStore =
            new IndexedFlow(jobHelper.createDelegate(), 14);

    public Book book;
    public boolean isFavorite;
    public boolean isRead;
    public boolean isSaved;

    public BookDetailsViewModel(final ReaderSyncService bookRepository) {
        super();
        this.bookRepository = bookRepository;
    }

    /**
     * Records the book and its three flags, then launches a job for them in the view model's scope.
     */
    public final void loadBook(
            final Book book,
            final boolean isFavorite,
            final boolean isRead,
            final boolean isSaved) {
        // The fields are assigned before the launch, so they reflect this call while its job runs.
        // A later call overwrites them and starts another job.
        this.book = book;
        this.isFavorite = isFavorite;
        this.isRead = isRead;
        this.isSaved = isSaved;
        E_2.y(r0_2.n(this), null, 0, new UpdateBookJob(this, book, isFavorite, isRead, isSaved, null), 3);
    }
}
