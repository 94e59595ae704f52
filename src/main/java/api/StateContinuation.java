/*
 * Holds the suspended state of WrapperHolder.fetchAndroidResult between resumptions: invokeSuspend
 * stores the resumed value and re-enters that method with this object as its continuation.
 */
package api;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import media.browser.WrapperHolder;

public final class StateContinuation extends ContinuationImpl {
    public final WrapperHolder this$0;
    public Object result;
    public int state;
    public String tag;
    public int index;

    public StateContinuation(WrapperHolder wrapperHolder, Continuation continuation) {
        super(continuation);
        this.this$0 = wrapperHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit while keeping the low state bits intact.
        this.state |= Integer.MIN_VALUE;
        return this.this$0.fetchAndroidResult(0, null, this);
    }
}
