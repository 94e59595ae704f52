/*
 * Coroutine body that runs for each emitted last-sync timestamp. It logs the timestamp and the
 * time elapsed since then, and starts the view model's sync scheduler when more than fifteen
 * minutes have passed.
 */
package app.home;

import timber.log.Timber;

import app.api3.ComposeUtils;
import app.ui.util2.UiUtils;

public final class SyncCollector extends Jg.i_2 implements Qg.p_2 {

    public long lastSyncMillis;

    public final MainViewModel viewModel;

    public SyncCollector(MainViewModel mainViewModel, Hg.d_2 continuation) {
        super(2, continuation);
        this.viewModel = mainViewModel;
    }

    @Override
    public final Hg.d_2 create(Object obj, Hg.d_2 continuation) {
        SyncCollector syncCollector = new SyncCollector(this.viewModel, continuation);
        // The emitted value is stored on the new instance, so each emission gets its own copy of
        // the timestamp.
        syncCollector.lastSyncMillis = ((Number) obj).longValue();
        return syncCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke creates a fresh instance for the timestamp and runs its body right away,
        // returning unit regardless of what the body returns.
        SyncCollector syncCollector = (SyncCollector) create(Long.valueOf(((Number) obj).longValue()), (Hg.d_2) obj2);
        Dg.r_2 unit = Dg.r_2.a;
        syncCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Ig.a_2 coroutineSingletons = Ig.a_2.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value carries a failure, before any work starts.
        UiUtils.throwIfFailed(obj);
        long j = this.lastSyncMillis;
        Timber.Forest logger = Timber.Forest;
        logger.d(ComposeUtils.concatLongAndString(j, "collecting: "));
        int i = MainViewModel.DEFAULT_FLAG;
        MainViewModel mainViewModel = this.viewModel;
        mainViewModel.getClass();
        // Elapsed time is now minus the timestamp; for example, a sync 20 minutes ago gives
        // 1,200,000 ms, which exceeds the threshold.
        long currentTimeMillis = System.currentTimeMillis() - j;
        logger.d(ComposeUtils.concatLongAndString(currentTimeMillis, "millisSinceLastSync: "));
        // Exactly fifteen minutes does not trigger a sync, because the comparison is strictly
        // greater.
        if (currentTimeMillis > MainViewModel.FIFTEEN_MINUTES_MS) {
            logger.d("starting sync");
            mainViewModel.syncScheduler.startSync();
        }
        return Dg.r_2.a;
    }
}
