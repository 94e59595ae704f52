/*
 * Resumes BookDetailViewModel.computeActionFlags. When resumed, it stores the incoming result,
 * sets the sign bit of label, and calls that function again with two null arguments and itself.
 */
package app.bookdetail;

import com.jalvolin.domainmodels.Book;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BookContinuation extends ContinuationImpl {
    public Book book;
    public int label;
    public BookDetailViewModel model;
    public Object result;
    /**
     * Set once at construction, this is the view model passed back to computeActionFlags on every
     * resumption.
     */
    public final BookDetailViewModel viewModel;

    public BookContinuation(BookDetailViewModel bookDetailViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = bookDetailViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return BookDetailViewModel.computeActionFlags(this.viewModel, null, null, this);
    }
}
