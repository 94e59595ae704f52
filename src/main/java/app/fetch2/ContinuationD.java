/*
 * Continuation frame for the owner's l method. On resume it stores the result, sets label's sign
 * bit, and calls l(null, null, false, this) on the same owner.
 */
package app.fetch2;

import com.google.android.gms.internal.measurement.F1_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationD extends ContinuationImpl {
    public int label;
    public Object result;
    public final F1_2 owner;

    public ContinuationD(F1_2 owner, Continuation continuationA) {
        super(continuationA);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object x10) {
        this.result = x10;
        // For example, label 1 becomes 0x80000001, negative as an int.
        this.label |= Integer.MIN_VALUE;
        return this.owner.l(null, null, false, this);
    }
}
