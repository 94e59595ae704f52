/*
 * Suspension frame for UserSyncer.syncBooks that holds the resumed value, the state label, and a
 * list and a syncer saved across a suspension. invokeSuspend records the value, flags the label
 * and re-enters syncBooks with this frame.
 */
package app.sync;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.animation.points.UserSyncer;

public final class SyncListContinuation extends ContinuationImpl {
    public List items;
    public Object result;
    public int label;
    public UserSyncer savedOwner;
    public final UserSyncer source;

    public SyncListContinuation(UserSyncer syncer, Continuation continuation) {
        super(continuation);
        this.source = syncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks that the suspended call is being resumed with this frame.
        int i = this.label | Integer.MIN_VALUE;
        this.label = i;
        return source.syncBooks(this);
    }
}
