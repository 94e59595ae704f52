/*
 * Forwards each event, together with target, to one of four static methods of t0_2, chosen by
 * caseIndex. Index 0 takes r5_2 and index 1 takes t5_2, the same types SessionEventRouter handles
 * at its own indexes 0 and 1.
 */
package app.events.subscribers;

import bo.app.r3_2;
import bo.app.r5_2;
import bo.app.t0_2;
import bo.app.t5_2;
import bo.app.u0_2;

import com.braze.events.IEventSubscriber;

public final class TransportEventRouter implements IEventSubscriber {
    public final int caseIndex;
    public final t0_2 target;

    public TransportEventRouter(t0_2 target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void trigger(Object event) {
        switch (caseIndex) {
            case 0: t0_2.b(this.target, (r5_2) event); break;
            case 1: t0_2.c(this.target, (t5_2) event); break;
            case 2: t0_2.e(this.target, (r3_2) event); break;
            // Every index other than 0, 1 and 2 casts the event to u0_2.
            default: t0_2.d(this.target, (u0_2) event); break;
        }
    }
}
