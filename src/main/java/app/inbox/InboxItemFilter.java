/*
 * Suspend predicate that returns true only for an item absent from the list given at construction,
 * so it keeps items not already in that list. create builds a fresh instance over the same list
 * reference and stores the argument. invoke then runs that instance's invokeSuspend with Unit.
 */
package app.inbox;

import app.ui.util2.UiUtils;

import com.jalvolin.domainmodels.inbox.InboxItem;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class InboxItemFilter extends SuspendLambda implements Function2<InboxItem, Continuation<? super Boolean>, Object> {
    public Object item;
    public final List<InboxItem> items;

    public InboxItemFilter(List<InboxItem> items, Continuation continuation) {
        super(2, continuation);
        this.items = items;
    }

    @Override
    public final Continuation<Unit> create(Object item, Continuation<?> completion) {
        // Each call gets its own instance, so the item field of one call is never shared with
        // another.
        InboxItemFilter filter = new InboxItemFilter(this.items, completion);
        filter.item = item;
        return filter;
    }

    @Override
    public final Object invoke(InboxItem inboxItem, Continuation<? super Boolean> continuation) {
        return ((InboxItemFilter) create(inboxItem, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtils.throwIfFailed(result);
        InboxItem item = (InboxItem) this.item;
        // contains relies on InboxItem.equals; with items [a, b], a gives false and c gives true,
        // and an empty list gives true for every item.
        return Boolean.valueOf(!this.items.contains(item));
    }
}
