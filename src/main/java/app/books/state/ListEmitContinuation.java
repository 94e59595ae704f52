/*
 * Lets BookStateMapper.emit resume: invokeSuspend records the resumed outcome, flags label and
 * calls emit again with this frame.
 */
package app.books.state;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

/**
 * Frame for emit holding only the result and label across a suspension.
 */
public final class ListEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final BookStateMapper owner;

    public ListEmitContinuation(BookStateMapper bookStateMapper, Continuation continuation) {
        super(continuation);
        this.owner = bookStateMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, leaving its other bits unchanged, before emit runs again.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
