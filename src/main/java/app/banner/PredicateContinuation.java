/*
 * Three-argument coroutine lambda that combines an object and a flag into one result without
 * suspending. The mode in $arity selects what it computes: a readiness check for user stats, a
 * header state for a book, or a presence check for a seek session. invoke builds a new instance in
 * the same mode, fills p0 and Z$0 from its arguments, and runs invokeSuspend at once.
 */
package app.banner;

import com.jalvolin.domainmodels.Book;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import app.ui.util2.UiUtils;

import app.bookdetails2.SuccessHeaderState;
import app.bookdetails2.LoadingHeaderState;
import app.bookdetails2.EmptyHeaderState;

import app.player3.SeekSession;

public final class PredicateContinuation extends SuspendLambda implements Function3 {
    public final int $arity;
    /**
     * Z$0 holds the boolean input and p0 the object input. Both are set by invoke on the new
     * instance before invokeSuspend reads them.
     */
    public boolean Z$0;
    public Object p0;

    public PredicateContinuation(int i2, int i3, Continuation continuation) {
        // The first argument goes to super and is 3 at every call here. The second selects the
        // mode.
        super(i2, continuation);
        this.$arity = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Mode 0 takes (Boolean, UserStatsState), while modes 1 and 2 take (object, Boolean), so
        // p0 and Z$0 come from swapped positions. Any mode other than 0 or 1 is handled as the
        // seek-session case. A wrong argument type throws ClassCastException.
        switch (this.$arity) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                PredicateContinuation predicateContinuation = new PredicateContinuation(3, 0, (Continuation) obj3);
                predicateContinuation.Z$0 = booleanValue;
                predicateContinuation.p0 = (UserStatsState) obj2;
                return predicateContinuation.invokeSuspend(Unit.INSTANCE);
            case 1:
                Book book = (Book) obj;
                boolean booleanValue2 = ((Boolean) obj2).booleanValue();
                PredicateContinuation predicateContinuation2 = new PredicateContinuation(3, 1, (Continuation) obj3);
                predicateContinuation2.p0 = book;
                predicateContinuation2.Z$0 = booleanValue2;
                return predicateContinuation2.invokeSuspend(Unit.INSTANCE);
            default:
                SeekSession seekSession = (SeekSession) obj;
                boolean booleanValue3 = ((Boolean) obj2).booleanValue();
                PredicateContinuation predicateContinuation3 = new PredicateContinuation(3, 2, (Continuation) obj3);
                predicateContinuation3.p0 = seekSession;
                predicateContinuation3.Z$0 = booleanValue3;
                return predicateContinuation3.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object x10) {
        switch (this.$arity) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                UiUtils.throwIfFailed(x10);
                // True only when the flag is set and the state is UserStatsLoadingComplete or
                // UserStatsSuccess. For example, flag true with any other state gives false, and
                // flag false always gives false.
                return Boolean.valueOf(this.Z$0 && (((UserStatsState) this.p0) instanceof UserStatsLoadingComplete || (((UserStatsState) this.p0) instanceof UserStatsSuccess)));
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                UiUtils.throwIfFailed(x10);
                Book book = (Book) this.p0;
                boolean z10 = this.Z$0;
                // A non-null book wins whatever the flag says. With no book, a true flag gives
                // LoadingHeaderState and a false one gives EmptyHeaderState.
                return book != null ? new SuccessHeaderState(book) : z10 ? LoadingHeaderState.INSTANCE : EmptyHeaderState.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                UiUtils.throwIfFailed(x10);
                // True only when a seek session exists and the flag is set.
                return Boolean.valueOf((this.p0 != null) && this.Z$0);
        }
    }
}
