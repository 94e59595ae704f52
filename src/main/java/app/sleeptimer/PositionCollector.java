/*
 * A Flow that wraps a source flow. When collected, it passes each source value through a
 * SleepTimerFlowMapper bound to the downstream collector and the sleep timer view model. kind
 * picks the mapper's mode: 0 gives mode 0, and any other value, such as 1 or 7, gives mode 1.
 */
package app.sleeptimer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class PositionCollector implements Flow {
    public final int kind;
    public final SleepTimerViewModel position;
    public final Flow source;

    public PositionCollector(Flow flow, SleepTimerViewModel sleepTimerViewModel, int i) {
        this.kind = i;
        this.source = flow;
        this.position = sleepTimerViewModel;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                final SleepTimerFlowMapper sleepTimerFlowMapper = new SleepTimerFlowMapper(flowCollector, this.position, 0);
                final Object collect = this.source.collect(sleepTimerFlowMapper, continuation);
                // The source's suspension marker is handed back unchanged so the caller suspends;
                // any other completion becomes Unit.
                if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collect;
                }
                return Unit.INSTANCE;
            }
            default: {
                final SleepTimerFlowMapper sleepTimerFlowMapper2 = new SleepTimerFlowMapper(flowCollector, this.position, 1);
                final Object collect2 = this.source.collect(sleepTimerFlowMapper2, continuation);
                if (collect2 == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collect2;
                }
                return Unit.INSTANCE;
            }
        }
    }
}
