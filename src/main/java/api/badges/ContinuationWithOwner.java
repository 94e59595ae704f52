/*
 * Holds the paused state of ResourceRequestHandler.fetchAll. invokeSuspend stores the resumed
 * value in result and sets label's sign bit, which Kotlin suspend functions test to tell a
 * resumption from a fresh call. It then re-enters fetchAll with this object.
 */
package api.badges;

import app.webview.resource.ResourceRequestHandler;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationWithOwner extends ContinuationImpl {
    public final ResourceRequestHandler owner;
    public Object result;
    public int label;

    public ContinuationWithOwner(ResourceRequestHandler resourceRequestHandler, Continuation continuation) {
        super(continuation);
        this.owner = resourceRequestHandler;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchAll(this);
    }
}
