/*
 * Holds a suspended updateAudioPosition call's label, resumed result, saved repository and int;
 * resuming stores the result, sets label's top bit and re-calls updateAudioPosition with zeros and
 * itself.
 */
package userbooks;

public final class RepositoryGetContinuation extends Jg.c {
    public final UserBooksRepository this$0;
    public int label;
    public Object result;
    public UserBooksRepository L$0;
    public int I$0;

    public RepositoryGetContinuation(UserBooksRepository userBooksRepository, Hg.d_2 continuation) {
        super(continuation);
        this.this$0 = userBooksRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateAudioPosition(0, 0, this);
    }
}
