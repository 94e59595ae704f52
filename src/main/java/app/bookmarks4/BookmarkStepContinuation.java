/*
 * Keeps the state of FlowStateCollector.emit while it walks bookmarks: the iterator, current
 * bookmark, collector, source and step label are saved here between suspensions. invokeSuspend
 * stores the resumed result and calls emit again with this object.
 */
package app.bookmarks4;

import app.dispatch.FlowStateCollector;
import com.jalvolin.domainmodels.user_books.Bookmark;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class BookmarkStepContinuation extends ContinuationImpl {
    public Object result;
    public FlowStateCollector cachedSource;
    public FlowCollector collector;
    public int label;
    public Iterator iterator;
    public Bookmark bookmark;
    public final FlowStateCollector source;

    public BookmarkStepContinuation(FlowStateCollector source, Continuation completion) {
        super(completion);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit marks a resumption; the low bits keep the saved step.
        this.label |= Integer.MIN_VALUE;
        return this.source.emit(null, this);
    }
}
