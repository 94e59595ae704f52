/*
 * Keeps a result and a state word for SalesInfoChecker.checkSingleSale; invokeSuspend stores the
 * value it gets, sets the sign bit of state and calls that static method again with null arguments
 * and itself.
 */
package app.dorrora;

public final class StaticCallContinuation extends Jg.c {
    public Object result;
    public int state;
    public final SalesInfoChecker owner;

    public StaticCallContinuation(SalesInfoChecker owner, Hg.d_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return SalesInfoChecker.checkSingleSale(this.owner, null, null, this);
    }
}
