/*
 * Holds a suspended isEbookBookmarked call's state: step label, resumed result, saved repository
 * and Book; resuming stores the result, sets label's top bit and re-calls isEbookBookmarked with a
 * null book and itself.
 */
package userbooks;

import com.jalvolin.domainmodels.Book;

public final class BookSuspendContinuation extends Jg.c {
    public final UserBooksRepository this$0;
    public int label;
    public Object result;
    public UserBooksRepository L$0;
    public Book L$1;

    public BookSuspendContinuation(UserBooksRepository userBooksRepository, Hg.d_2 continuation) {
        super(continuation);
        this.this$0 = userBooksRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the sign bit, keeping the lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.isEbookBookmarked(null, this);
    }
}
