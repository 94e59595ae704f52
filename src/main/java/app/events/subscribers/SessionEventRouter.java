/*
 * Forwards each event, together with target, to one of five static methods of g0_2, chosen by
 * caseIndex. r5_2 events go to g0_2.c at index 0 here, while ModelEventRouter sends them to d1_2.d
 * and TransportEventRouter sends them to t0_2.b.
 */
package app.events.subscribers;

import bo.app.a5_2;
import bo.app.g0_2;
import bo.app.m5_2;
import bo.app.r5_2;
import bo.app.t5_2;
import bo.app.z4_2;

import com.braze.events.IEventSubscriber;

public final class SessionEventRouter implements IEventSubscriber {
    public final int caseIndex;
    public final g0_2 target;

    public SessionEventRouter(g0_2 target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void trigger(Object event) {
        switch (caseIndex) {
            case 0: g0_2.c(this.target, (r5_2) event); break;
            case 1: g0_2.f(this.target, (t5_2) event); break;
            case 2: g0_2.e(this.target, (z4_2) event); break;
            case 3: g0_2.b(this.target, (a5_2) event); break;
            // Every index above 3 or below 0 ends here, where the event must be an m5_2.
            default: g0_2.d(this.target, (m5_2) event); break;
        }
    }
}
