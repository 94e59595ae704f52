/*
 * Coroutine body that, when run, builds a BannerWidthCallback from the captured list state and
 * chapter index and passes it with the captured scope to E_2.y. It returns Unit straight away and
 * has no suspension point of its own.
 */
package app.chapterlist;


import kotlin.ResultKt;
import Dg.Unit;
import Hg.Continuation;
import Ig.CoroutineSingletons;
import Jg.SuspendLambda;
import Qg.Function2;
import ah.CoroutineScope;
import F.F_2;





import ah.E_2;

public final class ChapterSyncSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CoroutineScope L$0;
    public final F_2 $viewModel;
    public final int $chapterIndex;

    public ChapterSyncSuspendLambda(CoroutineScope coroutineScope, F_2 listState, int i10, Continuation continuation) {
        super(2, continuation);
        this.L$0 = coroutineScope;
        this.$viewModel = listState;
        this.$chapterIndex = i10;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        F_2 listState = this.$viewModel;
        return new ChapterSyncSuspendLambda(this.L$0, listState, this.$chapterIndex, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a new instance before running it, so separate runs never share one
        // continuation object.
        return ((ChapterSyncSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure, before any work starts.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = this.L$0;
        F_2 listState = this.$viewModel;
        // The null third argument is passed as given; only the list state and index come from the
        // captured fields.
        BannerWidthCallback bannerWidthCallback = new BannerWidthCallback(listState, this.$chapterIndex, null);
        E_2.y(coroutineScope, null, 0, bannerWidthCallback, 3);
        return Unit.INSTANCE;
    }
}
