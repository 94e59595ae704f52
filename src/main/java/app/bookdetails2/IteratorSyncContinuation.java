/*
 * Keeps the state of ReadingBookCollector.emit while it suspends inside an iterator loop: the
 * collector, the owner, the iterator and the step label are saved here. invokeSuspend calls emit
 * again with this object to continue.
 */
package app.bookdetails2;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class IteratorSyncContinuation extends ContinuationImpl {
    public Object result;
    public FlowCollector collector;
    public ReadingBookCollector cachedOwner;
    public Iterator iterator;
    public int label;
    public final ReadingBookCollector owner;

    public IteratorSyncContinuation(ReadingBookCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit marks a resumption; the low bits still hold the saved step.
        label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
