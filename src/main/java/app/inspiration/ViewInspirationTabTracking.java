/*
 * Suspend block that reports a view of one inspiration tab. It looks up the InspirationView at
 * index in the captured list. When that item exists and has a tracking id, it sends one event
 * built from the id through the tracker's onSort. It never suspends, so it completes on its first
 * run and returns Unit.
 */
package app.inspiration;

import app.analytics.BookListCallbacks;
import app.playback.bookflow.TrackingEvents;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ViewInspirationTabTracking extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final int $index;
    public final List $trackingList;
    public final BookListCallbacks $tracker;

    public ViewInspirationTabTracking(List list, int i, BookListCallbacks bookListCallbacks, Continuation continuation) {
        super(2, continuation);
        this.$trackingList = list;
        this.$index = i;
        this.$tracker = bookListCallbacks;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a fresh copy with the same list, index and tracker, so one instance can be
        // started more than once.
        return new ViewInspirationTabTracking(this.$trackingList, this.$index, this.$tracker, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((ViewInspirationTabTracking) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        String str;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // getOrNull gives null for an index below 0 or at or past the list size. For example,
        // index 5 on a two-item list sends no event instead of throwing.
        InspirationView inspirationView = (InspirationView) CollectionsKt.getOrNull(this.$trackingList, this.$index);
        if (inspirationView != null && (str = inspirationView.getTrackingId()) != null) {
            LinkedHashMap map = TrackingEvents.r("tracking_id", str);
            this.$tracker.onSort(TrackingEvents.v(1, map, "schema_version", "view_inspiration_tab", map));
        }
        return Unit.INSTANCE;
    }
}
