/*
 * Holds the suspended state of CategoryViewModel.loadCategory between suspension points. On resume
 * it stores the incoming result and sets the top bit of stateFlags. It then re-enters loadCategory
 * with the same view model and itself as the continuation.
 */
package app.category;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CategoryListContinuation extends ContinuationImpl {
    public CategoryViewModel model;
    public Object result;
    public int stateFlags;
    public final CategoryViewModel viewModel;

    public CategoryListContinuation(CategoryViewModel categoryViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = categoryViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateFlags |= Integer.MIN_VALUE;
        return CategoryViewModel.loadCategory(this.viewModel, this);
    }
}
