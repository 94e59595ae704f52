/*
 * Wraps an upstream flow and, on collect, feeds it into a fresh adapter built around the
 * downstream collector and chosen by variant. Most variants use a SuspendMapper with a matching
 * code, and the last few and any unknown value use a ResumableLambda. The adapter is created
 * inside collect, so each collection gets its own instance. Whatever upstream collect finishes
 * with is replaced by Unit, except the suspension marker, which is passed back so the caller
 * suspends too.
 */
package app.profile;

import app.bookheader.ResumableLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow that collects the upstream flow through a collector chosen by the variant.
 */
public final class IndexedFlow implements Flow {
    /**
     * Selects the adapter. Values 0 to 28 each have their own case, and every other int, negatives
     * included, goes to the default.
     */
    public final int variant;
    /**
     * Source flow collected on each call to collect; this class adds no buffering of its own.
     */
    public final Flow upstream;

    /**
     * Parameters arrive as flow then variant, the reverse of the field order.
     */
    public IndexedFlow(Flow flow, int n) {
        this.variant = n;
        this.upstream = flow;
    }

    /**
     * Nothing runs before the upstream collect call besides building the adapter.
     */
    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // The mapping from variant to SuspendMapper code is not the identity: 0 and 1 keep their
        // value, 2 to 24 add two, and 25 and 26 add three, so codes 2, 3 and 27 are never produced
        // here.
        switch (this.variant) {
            case 0: {
                // The downstream collector goes into the mapper with code 0, and the mapper, not
                // the collector, is what upstream sees.
                SuspendMapper mapper = new SuspendMapper(collector, 0);
                // The caller's continuation is handed on unchanged rather than wrapped.
                Object result = this.upstream.collect(mapper, continuation);
                // A normal finish returns Unit whatever upstream returned. COROUTINE_SUSPENDED is
                // returned as is, so the caller suspends rather than treating collection as done.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 1: {
                // Variant 1 also keeps its number, giving code 1.
                SuspendMapper mapper = new SuspendMapper(collector, 1);
                Object result = this.upstream.collect(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 2: {
                // From here on the code is two above the variant: variant 2 gives code 4.
                SuspendMapper mapper = new SuspendMapper(collector, 4);
                Object result = this.upstream.collect(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 3: {
                // Variant 3 gives 3 + 2 = 5.
                SuspendMapper mapper = new SuspendMapper(collector, 5);
                Object result = this.upstream.collect(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 4: {
                SuspendMapper mapper = new SuspendMapper(collector, 6);
                Object result = this.upstream.collect(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 5: {
                SuspendMapper mapper = new SuspendMapper(collector, 7);
                Object result = this.upstream.collect(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 6: {
                // Variant 6 gives code 8; each case in this run differs only in that number.
                SuspendMapper mapper = new SuspendMapper(collector, 8);
                Object result = this.upstream.collect(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 7: {
                SuspendMapper mapper = new SuspendMapper(collector, 9);
                Object result = this.upstream.collect(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 8: {
                SuspendMapper mapper = new SuspendMapper(collector, 10);
                Object result = this.upstream.collect(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 9: {
                SuspendMapper mapper = new SuspendMapper(collector, 11);
                Object result = this.upstream.collect(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 10: {
                // Variant 10 gives code 12, still the variant plus two.
                SuspendMapper mapper = new SuspendMapper(collector, 12);
                Object result = this.upstream.collect(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 11: {
                SuspendMapper mapper = new SuspendMapper(collector, 13);
                Object result = this.upstream.collect(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 12: {
                SuspendMapper mapper = new SuspendMapper(collector, 14);
                Object result = this.upstream.collect(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 13: {
                SuspendMapper mapper = new SuspendMapper(collector, 15);
                Object result = this.upstream.collect(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 14: {
                // Variant 14 gives code 16.
                SuspendMapper mapper = new SuspendMapper(collector, 16);
                Object result = this.upstream.collect(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 15: {
                SuspendMapper mapper = new SuspendMapper(collector, 17);
                Object result = this.upstream.collect(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 16: {
                SuspendMapper mapper = new SuspendMapper(collector, 18);
                Object result = this.upstream.collect(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 17: {
                SuspendMapper mapper = new SuspendMapper(collector, 19);
                Object result = this.upstream.collect(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 18: {
                // Variant 18 gives code 20.
                SuspendMapper mapper = new SuspendMapper(collector, 20);
                Object result = this.upstream.collect(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 19: {
                SuspendMapper mapper = new SuspendMapper(collector, 21);
                Object result = this.upstream.collect(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 20: {
                SuspendMapper mapper = new SuspendMapper(collector, 22);
                Object result = this.upstream.collect(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 21: {
                SuspendMapper mapper = new SuspendMapper(collector, 23);
                Object result = this.upstream.collect(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 22: {
                // Variant 22 gives code 24.
                SuspendMapper mapper = new SuspendMapper(collector, 24);
                Object result = this.upstream.collect(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 23: {
                SuspendMapper mapper = new SuspendMapper(collector, 25);
                Object result = this.upstream.collect(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 24: {
                // Variant 24 gives code 26, the last case with an offset of two.
                SuspendMapper mapper = new SuspendMapper(collector, 26);
                Object result = this.upstream.collect(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 25: {
                // Here the offset grows to three: variant 25 gives code 28, skipping 27.
                SuspendMapper mapper = new SuspendMapper(collector, 28);
                Object result = this.upstream.collect(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 26: {
                // Variant 26 gives 26 + 3 = 29, the highest code passed to SuspendMapper here.
                SuspendMapper mapper = new SuspendMapper(collector, 29);
                Object result = this.upstream.collect(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 27: {
                // Variant 27 switches to ResumableLambda, numbered from 0 again, so 27 gives 0.
                ResumableLambda lambda = new ResumableLambda(collector, 0);
                Object result = this.upstream.collect(lambda, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 28: {
                // Variant 28 gives ResumableLambda code 1.
                ResumableLambda lambda = new ResumableLambda(collector, 1);
                Object result = this.upstream.collect(lambda, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            default: {
                // Every other value, such as 29, 100 or -1, gets ResumableLambda code 2.
                ResumableLambda lambda = new ResumableLambda(collector, 2);
                Object result = this.upstream.collect(lambda, continuation);
                // Same return rule as the mapper cases: Unit on a normal finish, the suspension
                // marker when upstream suspends.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
        }
    }
}
