/*
 * Holds a suspended updateEbookPosition call's label, resumed result, saved repository and String;
 * resuming stores the result, sets label's top bit and re-calls updateEbookPosition with 0, null
 * and itself.
 */
package userbooks;

public final class StringQueryContinuation extends Jg.c {
    public final UserBooksRepository this$0;
    public int label;
    public Object result;
    public UserBooksRepository L$0;
    public String L$1;

    public StringQueryContinuation(UserBooksRepository userBooksRepository, Hg.d_2 continuation) {
        super(continuation);
        this.this$0 = userBooksRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateEbookPosition(0, null, this);
    }
}
