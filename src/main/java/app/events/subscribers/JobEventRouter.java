/*
 * Forwards each event, together with target, to one of four static methods of j1_2. The caseIndex
 * set at construction selects both the method and the type the event is cast to.
 */
package app.events.subscribers;

import bo.app.j1_2;
import bo.app.l1_2;
import bo.app.m1_2;
import bo.app.v4_2;
import bo.app.w4_2;

import com.braze.events.IEventSubscriber;

public final class JobEventRouter implements IEventSubscriber {
    public final int caseIndex;
    public final j1_2 target;

    public JobEventRouter(j1_2 target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void trigger(Object event) {
        switch (caseIndex) {
            case 0: j1_2.b(this.target, (w4_2) event); break;
            case 1: j1_2.c(this.target, (v4_2) event); break;
            case 2: j1_2.d(this.target, (m1_2) event); break;
            // Every index other than 0, 1 and 2, negative ones included, lands here. An event that
            // is not an l1_2 then throws ClassCastException.
            default: j1_2.e(this.target, (l1_2) event); break;
        }
    }
}
