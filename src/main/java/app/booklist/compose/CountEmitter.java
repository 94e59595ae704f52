/*
 * Coroutine block that takes an int count and reports it to onCount together with
 * ChangeSource.External. create copies the count into a fresh instance, and invoke builds that
 * instance and runs its body at once.
 */
package app.booklist.compose;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CountEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final Function2 onCount;

    public CountEmitter(Function2 function2, Continuation continuation) {
        this.onCount = function2;
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CountEmitter countEmitter = new CountEmitter(this.onCount, continuation);
        // The label field is reused here to hold the count for this run.
        countEmitter.label = ((Number) obj).intValue();
        return countEmitter;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        int count = ((Number) obj).intValue();
        Continuation continuation = (Continuation) obj2;
        CountEmitter countEmitter = (CountEmitter) create(Integer.valueOf(count), continuation);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so its return value is ignored and Unit is returned directly.
        countEmitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w0.c.d0(obj);
        // Boxes the stored count; for example, invoking with 7 makes onCount receive 7 and
        // External.
        this.onCount.invoke(new Integer(this.label), ChangeSource.External);
        return Unit.INSTANCE;
    }
}
