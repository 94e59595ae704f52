/*
 * Continuation for a suspended call to BookProgressRepository.getAllBookProgress. It keeps the
 * resumed result and a state label, and each resume re-enters that method with this object as its
 * continuation.
 */
package app.coroutines2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final BookProgressRepository repository;

    public SuspendContinuation(BookProgressRepository bookProgressRepository, Continuation continuation) {
        super(continuation);
        this.repository = bookProgressRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label and keeps its lower bits, so getAllBookProgress sees both the
        // label and the stored result.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getAllBookProgress(this);
    }
}
