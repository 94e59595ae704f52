/*
 * Saves a paused ProxyHandler.fetchRemoteData call and, when resumed, records the incoming value
 * before calling fetchRemoteData again with this object.
 */
package app.push.settings;

import app.dispatch2.ProxyHandler;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for a suspended call to ProxyHandler.fetchRemoteData.
 */
public final class StateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ProxyHandler handler;

    public StateContinuation(ProxyHandler handler, Continuation continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        // fetchRemoteData is passed only this continuation, so the resumed value reaches it
        // through the result field set above.
        return this.handler.fetchRemoteData(this);
    }
}
