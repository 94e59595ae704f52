/*
 * Keeps a result and label for its owning ResourceRequestHandler. invokeSuspend stores the result
 * and calls back into the owner's fetchByIndex with index 0 and itself.
 */
package app.api.mapping;

import app.webview.resource.ResourceRequestHandler;

public final class SeekContinuation extends Jg.c {
    public Object result;
    public int label;
    public final ResourceRequestHandler owner;

    public SeekContinuation(ResourceRequestHandler resourceRequestHandler, Hg.d_2 continuation) {
        super(continuation);
        this.owner = resourceRequestHandler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit. The lower bits of label are kept.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchByIndex(0, this);
    }
}
