/*
 * A suspend lambda that takes each SpecialStatesSectionData and writes it into the view model's
 * specialStates. create makes a new copy holding the incoming value in section, and invoke runs
 * that copy once with Unit, so each value gets its own instance.
 */
package app.bookdetail;

import com.jalvolin.android.bookdetails.components.SpecialStatesSectionData;
import app.ui.util2.UiUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class BookSubscriptionCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object section;
    public final BookDetailViewModel viewModel;

    public BookSubscriptionCollector(BookDetailViewModel bookDetailViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = bookDetailViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BookSubscriptionCollector bookSubscriptionCollector = new BookSubscriptionCollector(this.viewModel, continuation);
        bookSubscriptionCollector.section = obj;
        return bookSubscriptionCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BookSubscriptionCollector bookSubscriptionCollector = (BookSubscriptionCollector) create((SpecialStatesSectionData) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so its return value is dropped and Unit is returned directly.
        bookSubscriptionCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume value goes through UiUtils.throwIfFailed before specialStates is touched.
        UiUtils.throwIfFailed(obj);
        SpecialStatesSectionData specialStatesSectionData = (SpecialStatesSectionData) this.section;
        this.viewModel.specialStates.update(specialStatesSectionData);
        return Unit.INSTANCE;
    }
}
