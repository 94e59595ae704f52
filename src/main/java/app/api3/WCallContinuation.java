/*
 * Carries resume state for owner.w: invokeSuspend saves the incoming value in result, sets label's
 * sign bit, then calls owner.w(null, this) and returns what it returns.
 */
package app.api3;

import android.support.v4.media.session.x_2;

public final class WCallContinuation extends Jg.c {
    public final x_2 owner;
    public Object result;
    public x_2 ownerRef;
    public int label;

    public WCallContinuation(x_2 source, Hg.d_2 continuation) {
        super(continuation);
        this.owner = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.w(null, this);
    }
}
