/*
 * Carries a saved owner, argument and value alongside the result and label. On invokeSuspend it
 * re-enters the owner's a with itself.
 */
package app.fetch;

public final class FetchRetryContinuation extends Jg.c {
    /**
     * None of the three saved fields is written anywhere in this class.
     */
    public r4.l_2 savedOwner;
    public p4.h_2 savedArgument;
    public Object savedValue;
    public Object result;
    public int label;
    public final r4.l_2 owner;

    public FetchRetryContinuation(r4.l_2 owner, Hg.d_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.a(this);
    }
}
