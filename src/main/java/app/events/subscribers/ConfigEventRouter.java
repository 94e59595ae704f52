/*
 * Forwards each event, together with target, to a static method of n6. caseIndex picks the method:
 * 0 casts the event to i6_2 and calls n6.b, and any other value casts it to h6_2 and calls n6.c.
 */
package app.events.subscribers;

import bo.app.h6_2;
import bo.app.i6_2;
import bo.app.n6;

import com.braze.events.IEventSubscriber;

public final class ConfigEventRouter implements IEventSubscriber {
    public final int caseIndex;
    public final n6 target;

    public ConfigEventRouter(n6 target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void trigger(Object event) {
        switch (caseIndex) {
            case 0: n6.b(this.target, (i6_2) event); break;
            default: n6.c(this.target, (h6_2) event); break;
        }
    }
}
