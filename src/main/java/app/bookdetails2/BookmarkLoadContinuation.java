/*
 * Keeps the suspended state of ReadingBookCollector.emit while it walks an iterator of bookmarks:
 * the result, step label, iterator, current bookmark and collector are saved here between
 * suspensions. invokeSuspend resumes the walk by calling emit again with this object.
 */
package app.bookdetails2;

import com.jalvolin.domainmodels.user_books.Bookmark;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class BookmarkLoadContinuation extends ContinuationImpl {
    public Object result;
    public ReadingBookCollector cachedOwner;
    public Bookmark bookmark;
    public FlowCollector flowCollector;
    public int label;
    public Iterator iterator;
    public final ReadingBookCollector owner;

    public BookmarkLoadContinuation(ReadingBookCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit marks this object as resumed, while the low bits of label keep the
        // saved step.
        label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
