/*
 * Subscriber that passes each event, together with target, to one of eighteen static methods of
 * d1_2, after casting the event to the type that method takes. caseIndex is fixed per instance and
 * selects the method. Each instance therefore accepts one event type, and any other type fails the
 * cast.
 */
package app.events.subscribers;

import bo.app.d1_2;
import bo.app.d3_2;
import bo.app.j6_2;
import bo.app.k1_2;
import bo.app.k5_2;
import bo.app.l6_2;
import bo.app.m3;
import bo.app.o0_2;
import bo.app.o5_2;
import bo.app.q0_2;
import bo.app.q5_2;
import bo.app.r5_2;
import bo.app.s6_2;
import bo.app.t1_2;
import bo.app.u6_2;
import bo.app.v_2;
import bo.app.w5_2;
import bo.app.w_2;
import bo.app.x_2;

import com.braze.events.IEventSubscriber;

public final class ModelEventRouter implements IEventSubscriber {
    public final int caseIndex;
    public final d1_2 target;

    public ModelEventRouter(d1_2 target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void trigger(Object event) {
        // Case numbers do not follow the method letters. For example, index 1 calls d1_2.d with
        // r5_2 and index 15 calls d1_2.b with v_2, so check this table before reusing an index.
        switch (caseIndex) {
            case 0: d1_2.o(this.target, (k1_2) event); break;
            case 1: d1_2.d(this.target, (r5_2) event); break;
            case 2: d1_2.l(this.target, (s6_2) event); break;
            case 3: d1_2.m(this.target, (q0_2) event); break;
            case 4: d1_2.k(this.target, (o5_2) event); break;
            case 5: d1_2.q(this.target, (w5_2) event); break;
            case 6: d1_2.p(this.target, (m3) event); break;
            case 7: d1_2.s(this.target, (w_2) event); break;
            case 8: d1_2.r(this.target, (t1_2) event); break;
            case 9: d1_2.e(this.target, (l6_2) event); break;
            case 10: d1_2.i(this.target, (q5_2) event); break;
            case 11: d1_2.g(this.target, (d3_2) event); break;
            case 12: d1_2.f(this.target, (x_2) event); break;
            case 13: d1_2.h(this.target, (k5_2) event); break;
            case 14: d1_2.j(this.target, (j6_2) event); break;
            case 15: d1_2.b(this.target, (v_2) event); break;
            case 16: d1_2.n(this.target, (o0_2) event); break;
            // Any index above 16 or below 0 falls through to d1_2.t. An out-of-range index
            // therefore only shows up as a ClassCastException when the event is not a u6_2.
            default: d1_2.t(this.target, (u6_2) event); break;
        }
    }
}
