/*
 * Adapts an upstream ChaptersQuery flow for a downstream collector. collect wraps the downstream
 * collector in a ReadingBookCollector, together with the loader and this flow's mode, and collects
 * the upstream flow into that wrapper, so every upstream value passes through the wrapper before
 * reaching the downstream collector. Mode 0 is passed as 0; any other mode is passed as 1.
 */
package app.bookdetails2;

import app.coroutines.bridge.ChaptersQuery;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ModeFlowCollector implements Flow {
    public final int mode;
    public final Flow collector;
    public final ReadingBookMapper loader;

    public ModeFlowCollector(ChaptersQuery collector, ReadingBookMapper loader, int mode) {
        this.mode = mode;
        this.collector = collector;
        this.loader = loader;
    }

    @Override
    public final Object collect(FlowCollector t, Continuation completion) {
        switch (mode) {
            case 0: {
                // A new wrapper per collect call, so separate collectors never share wrapper
                // state.
                ReadingBookCollector readingBookCollector = new ReadingBookCollector(t, loader, 0);
                Object collected = this.collector.collect(readingBookCollector, completion);
                // When upstream finishes without suspending the caller gets Unit;
                // COROUTINE_SUSPENDED must be returned unchanged so the caller suspends as well.
                return collected != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collected;
            }
            default: {
                ReadingBookCollector readingBookCollector = new ReadingBookCollector(t, loader, 1);
                Object collected = this.collector.collect(readingBookCollector, completion);
                return collected != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collected;
            }
        }
    }
}
