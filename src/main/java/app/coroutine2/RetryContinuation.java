/*
 * Frame for WrapperHolder.getIsbns. When resumed, invokeSuspend saves the value, sets the top bit
 * of label, and re-enters getIsbns with this object so it continues from its saved point.
 */
package app.coroutine2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import media.browser.WrapperHolder;

public final class RetryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final WrapperHolder holder;

    public RetryContinuation(WrapperHolder holder, Continuation $completion)  {
        super($completion);
        this.holder = holder;
    }

    @Override
    public final Object invokeSuspend(Object $result)  {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.holder.getIsbns(this);
    }
}
