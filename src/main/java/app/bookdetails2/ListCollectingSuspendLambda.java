/*
 * Passes a list straight through as a three-argument suspend function. invoke takes a list, a
 * number and a continuation, builds a fresh instance with the same mode, stores the list in it and
 * runs invokeSuspend once. That call checks its resume value and returns the stored list
 * unchanged, so the result equals the input list and nothing suspends. Both modes follow the same
 * path.
 */
package app.bookdetails2;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import app.ui.util2.UiUtils;

public final class ListCollectingSuspendLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Set by invoke on the fresh instance just before invokeSuspend reads it; stays null on an
     * instance built only through the constructor.
     */
    public List items;
    /**
     * Copied into each fresh instance; any value other than 0 takes the default branch.
     */
    public final int mode;

    public ListCollectingSuspendLambda(int arity, int mode, Continuation completion) {
        super(arity, completion);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (mode) {
            case 0: {
                List zipFlows = (List) obj;
                ((Number) obj2).longValue();
                Continuation completion = (Continuation) obj3;
                // A new instance for each call keeps each list in its own object, so separate
                // calls never share items.
                ListCollectingSuspendLambda zip_transform = new ListCollectingSuspendLambda(3, 0, completion);
                zip_transform.items = zipFlows;
                return ((ListCollectingSuspendLambda) zip_transform).invokeSuspend(Unit.INSTANCE);
            }
            default: {
                List zipFlows2 = (List) obj;
                ((Number) obj2).longValue();
                Continuation completion = (Continuation) obj3;
                ListCollectingSuspendLambda zip_transform = new ListCollectingSuspendLambda(3, 1, completion);
                zip_transform.items = zipFlows2;
                return ((ListCollectingSuspendLambda) zip_transform).invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (mode) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // The resume value is checked first; invoke passes Unit.INSTANCE, so the list is
                // returned, for example the same two-element list that was passed in.
                UiUtils.throwIfFailed(obj);
                return (List) items;
            }
            default: {
                CoroutineSingletons suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                UiUtils.throwIfFailed(obj);
                return (List) items;
            }
        }
    }
}
