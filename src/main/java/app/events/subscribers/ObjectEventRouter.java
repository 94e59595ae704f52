/*
 * Here target is a plain Object, and each case casts both target and event before calling that
 * class's static b. Case 0 uses m_2 and o5_2, case 1 uses n4_2 and o4_2, case 2 uses o and d5_2,
 * and any other index uses p0_2 and h3_2.
 */
package app.events.subscribers;

import bo.app.d5_2;
import bo.app.h3_2;
import bo.app.m_2;
import bo.app.n4_2;
import bo.app.o;
import bo.app.o4_2;
import bo.app.o5_2;
import bo.app.p0_2;

import com.braze.events.IEventSubscriber;

public final class ObjectEventRouter implements IEventSubscriber {
    public final int caseIndex;
    /**
     * The runtime class of target must match caseIndex, or the cast in trigger throws.
     */
    public final Object target;

    public ObjectEventRouter(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void trigger(Object event) {
        switch (caseIndex) {
            case 0: m_2.b((m_2) this.target, (o5_2) event); break;
            case 1: n4_2.b((n4_2) this.target, (o4_2) event); break;
            case 2: o.b((o) this.target, (d5_2) event); break;
            default: p0_2.b((p0_2) this.target, (h3_2) event); break;
        }
    }
}
