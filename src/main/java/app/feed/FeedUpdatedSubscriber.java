/*
 * Adapts three event callbacks to one IEventSubscriber, chosen by kind. Each one forwards the
 * event, together with the two stored operands, to a static handler. Kind 0 passes a
 * FeedUpdatedEvent with a ListView and a fragment to BrazeFeedFragment.k. Kind 1 passes a
 * Throwable with a Semaphore to d1_2.c, and any other kind forwards to f_2.b.
 */
package app.feed;

import android.widget.ListView;

import bo.app.d1_2;
import bo.app.f_2;
import bo.app.i2_2;
import bo.app.n0_2;

import com.braze.events.FeedUpdatedEvent;
import com.braze.events.IEventSubscriber;
import com.braze.ui.BrazeFeedFragment;

import java.util.concurrent.Semaphore;

public final class FeedUpdatedSubscriber implements IEventSubscriber {

    public final int kind;
    public final Object first;
    public final Object second;

    public FeedUpdatedSubscriber(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void trigger(Object event) {
        // Operands are cast per kind without checks, so a wrong pairing fails with
        // ClassCastException only when an event arrives.
        switch (kind) {
            case 0: {
                var self = (BrazeFeedFragment) first;
                var adapter = (ListView) second;
                var updatedEvent = (FeedUpdatedEvent) event;
                // The argument order differs from the field order: the ListView from second comes
                // first and the fragment from first comes last.
                BrazeFeedFragment.k(adapter, updatedEvent, self);
                break;
            }

            case 1: {
                var self = (d1_2) first;
                var semaphore = (Semaphore) second;
                var throwable = (Throwable) event;
                d1_2.c(self, semaphore, throwable);
                break;
            }

            // The default branch covers kind 2 and every other value not matched above.
            default: {
                var self = (f_2) first;
                var session = (i2_2) second;
                var continuation = (n0_2) event;
                f_2.b(self, session, continuation);
                break;
            }
        }
    }
}
