/*
 * Wraps a source Flow so that every collect routes through a SleepTimerFlowStep placed around the
 * downstream collector. The variant id picks the receiver that step gets: 0 gets a
 * SessionDataStore, 1 gets a BookListViewModel2, and any other id gets a String. The SourceFlow
 * constructor sets that last case. The tagged user id is passed to the step in all three cases.
 */
package app.session.proto;

import Dg.Unit;

import Hg.Continuation;

import Ig.CoroutineSingletons;

import dh.Flow;
import dh.FlowCollector;

import app.booklist5.BookListViewModel2;

import app.flow.SourceFlow;

public final class TaggedFlowCollector implements Flow {
    public final Object $tmp0_rcvr;
    public final Flow $this_unsafeTransform$inlined;
    public final int $r8$classId;
    public final int taggedUserId;

    /**
     * The receiver must match i11: 0 needs a SessionDataStore, 1 needs a BookListViewModel2 and
     * any other id needs a String, or the cast in collect throws ClassCastException.
     */
    public TaggedFlowCollector(Flow flow, Object obj, int i10, int i11) {
        this.$r8$classId = i11;
        this.$this_unsafeTransform$inlined = flow;
        this.$tmp0_rcvr = obj;
        this.taggedUserId = i10;
    }

    /**
     * Fixes the variant id at 2, so collect takes the default branch and casts the receiver back
     * to str.
     */
    public TaggedFlowCollector(SourceFlow flow, int i10, String str) {
        this.$r8$classId = 2;
        this.$this_unsafeTransform$inlined = flow;
        this.taggedUserId = i10;
        this.$tmp0_rcvr = str;
    }

    // Wraps the downstream collector in a step chosen by the variant id
    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.$r8$classId) {
            case 0:
                Object collect = this.$this_unsafeTransform$inlined.collect(new SleepTimerFlowStep(flowCollector, (SessionDataStore) this.$tmp0_rcvr, this.taggedUserId, 0), continuation);
                // A suspended collect returns the COROUTINE_SUSPENDED marker as is, and any
                // finished result becomes Unit.a. The two receiver-based steps differ only in
                // their last argument: 0 here and 2 in the next case.
                return collect != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.a : collect;
            case 1:
                Object collect2 = this.$this_unsafeTransform$inlined.collect(new SleepTimerFlowStep(flowCollector, (BookListViewModel2) this.$tmp0_rcvr, this.taggedUserId, 2), continuation);
                return collect2 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.a : collect2;
            default:
                Object collect3 = this.$this_unsafeTransform$inlined.collect(new SleepTimerFlowStep(flowCollector, this.taggedUserId, (String) this.$tmp0_rcvr), continuation);
                return collect3 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.a : collect3;
        }
    }
}
