/*
 * Saves the resumed result and re-enters r4.l_2's b with a null first argument and itself.
 */
package app.fetch;

public final class FetchContinuation extends Jg.c {
    public Object result;
    public int label;
    public final r4.l_2 owner;

    public FetchContinuation(r4.l_2 owner, Hg.d_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit. The lower bits of label are kept.
        this.label |= Integer.MIN_VALUE;
        return this.owner.b(null, this);
    }
}
