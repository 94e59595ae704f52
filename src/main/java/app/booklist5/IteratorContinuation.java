/*
 * Saves the paused state of BookListViewModel2.removeAnyBooks. invokeSuspend records the resumed
 * value and sets label's sign bit to mark a resumption. It then re-enters removeAnyBooks with a
 * null first argument and this continuation; currentItem and iterator are never written here.
 */
package app.booklist5;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IteratorContinuation extends ContinuationImpl {
    public BookListViewModel2 currentItem;
    public Iterator iterator;
    public final BookListViewModel2 owner;
    public Object result;
    public int label;

    public IteratorContinuation(BookListViewModel2 bookListViewModel2, Continuation continuation) {
        super(continuation);
        this.owner = bookListViewModel2;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.removeAnyBooks(null, this);
    }
}
