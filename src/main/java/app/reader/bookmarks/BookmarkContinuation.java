/*
 * Suspension frame for fetchRecentBookmarkBooks that keeps its loop over bookmarks alive across a
 * suspension: the view model, the collection, the iterator position and the current bookmark
 * survive until resumption.
 */
package app.reader.bookmarks;

import com.jalvolin.domainmodels.user_books.Bookmark;

import java.util.Collection;
import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class BookmarkContinuation extends ContinuationImpl {
    public TakedownSyncViewModel store;
    public Collection bookmarks;
    public Iterator iterator;
    public Bookmark bookmark;
    public Object result;
    public final TakedownSyncViewModel owner;
    public int label;

    public BookmarkContinuation(TakedownSyncViewModel takedownSyncViewModel, Continuation continuation) {
        super(continuation);
        this.owner = takedownSyncViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets label's sign bit, then re-enters fetchRecentBookmarkBooks with this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchRecentBookmarkBooks(null, this);
    }
}
