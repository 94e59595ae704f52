/*
 * Suspension frame for UserSyncer.performSync that saves a syncer and an int next to its own label
 * across a suspension. invokeSuspend stores the resumed value, flags the label and calls
 * performSync again with this frame, so the method can restore them.
 */
package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.animation.points.UserSyncer;

public final class SyncStepContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public UserSyncer savedOwner;
    public int savedLabel;
    public final UserSyncer source;

    public SyncStepContinuation(UserSyncer syncer, Continuation continuation) {
        super(continuation);
        this.source = syncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks that the suspended call is being resumed with this frame.
        int i = this.label | Integer.MIN_VALUE;
        this.label = i;
        return source.performSync(this);
    }
}
