/*
 * Holds a suspended saveBookmark call's label, resumed result, saved repository and Bookmark;
 * resuming stores the result, sets label's top bit and re-calls saveBookmark with two nulls and
 * itself.
 */
package userbooks;

import com.jalvolin.domainmodels.user_books.Bookmark;

public final class SaveBookmarkContinuation extends Jg.c {
    public final UserBooksRepository this$0;
    public int label;
    public Object result;
    public UserBooksRepository L$0;
    public Bookmark L$1;

    public SaveBookmarkContinuation(UserBooksRepository userBooksRepository, Hg.d_2 continuation) {
        super(continuation);
        this.this$0 = userBooksRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.saveBookmark(null, null, this);
    }
}
