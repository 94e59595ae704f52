/*
 * Coroutine block run with a boolean, wasScrolled. If that is false and listState holds true, it
 * compares listSize.h() with startIndex minus visibleCount, and when they differ it reports false
 * to onScrolled and that target with a ChangeSource to onScrollCount, clears scrollMode and calls
 * listSize.l with the target. In every other case it only forwards wasScrolled to onScrolled.
 */
package app.booklist.compose;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import kotlin.NoWhenBranchMatchedException;

public final class ScrollEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean wasScrolled;
    public final V.Q0_2 listState;
    public final V.Y_2 listSize;
    public final int startIndex;
    public final int visibleCount;
    public final Function1 onScrolled;
    public final Function2 onScrollCount;
    public final MutableState scrollMode;

    public ScrollEffect(V.Q0_2 listState, V.Y_2 listSize, int startIndex, int visibleCount, Function1 function1, Function2 function2, MutableState mutableState, Continuation continuation) {
        this.listState = listState;
        this.listSize = listSize;
        this.startIndex = startIndex;
        this.visibleCount = visibleCount;
        this.onScrolled = function1;
        this.onScrollCount = function2;
        this.scrollMode = mutableState;
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ScrollEffect scrollEffect = new ScrollEffect(this.listState, this.listSize, this.startIndex, this.visibleCount, this.onScrolled, this.onScrollCount, this.scrollMode, continuation);
        // The boolean given to invoke is kept per instance, since each create returns a new
        // object.
        scrollEffect.wasScrolled = ((Boolean) obj).booleanValue();
        return scrollEffect;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Boolean scrolled = (Boolean) obj;
        scrolled.booleanValue();
        ScrollEffect scrollEffect = (ScrollEffect) create(scrolled, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        scrollEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w0.c.d0(obj);
        boolean scrolled = this.wasScrolled;
        Function1 function1 = this.onScrolled;
        if (!scrolled && ((Boolean) this.listState.getValue()).booleanValue()) {
            // Example: startIndex 10 and visibleCount 3 give target 7; if listSize.h() already
            // returns 7, nothing is called at all.
            if (this.listSize.h() != this.startIndex - this.visibleCount) {
                Boolean falseValue = Boolean.FALSE;
                function1.invoke(falseValue);
                Integer targetIndex = new Integer(this.startIndex - this.visibleCount);
                MutableState mutableState = this.scrollMode;
                // A true scrollMode reports External and a false one reports Scroll.
                boolean external = ((Boolean) mutableState.getValue()).booleanValue();
                ChangeSource changeSource;
                if (external) {
                    changeSource = ChangeSource.External;
                } else {
                    if (external) {
                        throw new NoWhenBranchMatchedException();
                    }
                    changeSource = ChangeSource.Scroll;
                }
                this.onScrollCount.invoke(targetIndex, changeSource);
                // scrollMode is reset to false after the report, so a later run reports Scroll
                // unless something sets it true again.
                mutableState.setValue(falseValue);
                this.listSize.l(this.startIndex - this.visibleCount);
            }
        } else {
            // Reached when wasScrolled is true or listState holds false; onScrolled receives
            // wasScrolled unchanged.
            function1.invoke(Boolean.valueOf(scrolled));
        }
        return Unit.INSTANCE;
    }
}
