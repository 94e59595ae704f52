/*
 * Holds the state of a suspended saveOrRemoveBook call on a BookNavigator. It has slots for a
 * navigator, an I_2 context, a book and a BookAction next to result and label, and only result and
 * label are set here.
 */
package app.navigation;

import androidx.fragment.app.I_2;

import com.jalvolin.domainmodels.Book;
import com.jalvolin.domainmodels.action.BookAction;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BookActionContinuation extends ContinuationImpl {

    public BookNavigator action;
    public I_2 context;
    public Book book;
    public BookAction bookAction;
    public Object result;
    public int label;
    public final BookNavigator owner;

    public BookActionContinuation(BookNavigator owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes null for all three leading arguments, so any saved values must come from
        // this object's fields.
        return this.owner.saveOrRemoveBook(null, null, null, this);
    }
}
