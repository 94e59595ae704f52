/*
 * One Runnable type for several unrelated jobs, chosen by kind. Kind 0 builds a full in-app
 * message view, kind 1 runs a task and attaches a callback, and kind 2 publishes a future and
 * opens a signal. Kinds 3 and 4 count finished bitmap futures and, on the last one, pair each
 * media item with its bitmap. Any other kind flushes and releases an AudioTrack, then tells a
 * listener and a waiter. The five Object fields take a different type in each branch.
 */
package app.mediasession;

import app.clock.CompletionSignal;

import app.webview.resource.ResourceRequestHandler;

import Ce.D_2;
import Ce.DirectExecutor;
import Ce.u_2;
import Ce.x_2;

import Hd.Z_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.os.Handler;
import android.view.View;

import com.braze.models.inappmessage.InAppMessageFull;
import com.braze.ui.inappmessage.factories.DefaultInAppMessageFullViewFactory;
import com.braze.ui.inappmessage.views.InAppMessageFullView;
import com.google.firebase.messaging.r_2;

import g2.G_2;
import g2.e0;

import j2.b_2;
import j2.y_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.bridge.dispatch.A0_2;
import app.bridge.dispatch.J0_2;
import app.bridge.dispatch.X0_2;
import app.bridge.dispatch.c0_2;
import app.bridge.dispatch.e_2;
import app.bridge.dispatch.f_2;
import app.bridge.dispatch.j0_2;
import app.bridge.dispatch.v1_2;

import o3.M_2;

import ye.N_2;

public final class MediaSessionActionTask implements Runnable {

    /**
     * Picks the branch in run; the constructor's argument order must match the casts that branch
     * makes.
     */
    public final int kind;
    public final Object target;
    public final Object view;
    public final Object session;
    public final Object state;
    public final Object callback;

    public MediaSessionActionTask(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.kind = i;
        this.target = obj;
        this.view = obj2;
        this.session = obj3;
        this.state = obj4;
        this.callback = obj5;
    }

    /**
     * For kind 0 the second argument lands in session and the fifth in view, matching the order
     * case 0 reads them: target, session, state, callback, view.
     */
    public MediaSessionActionTask(View view, InAppMessageFullView inAppMessageFullView, InAppMessageFull inAppMessageFull, Context context, View view2) {
        this.kind = 0;
        this.target = view;
        this.session = inAppMessageFullView;
        this.state = inAppMessageFull;
        this.callback = context;
        this.view = view2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DefaultInAppMessageFullViewFactory.a((View) this.target, (InAppMessageFullView) this.session, (InAppMessageFull) this.state, (Context) this.callback, (View) this.view);
                return;
            case 1: {
                // getClass on the next line throws if the messaging object is null, before the
                // callback that carries it is registered.
                r_2 messaging = (r_2) this.target;
                messaging.getClass();
                ((e_2) this.view).run().a(new Mc.a_2(messaging, (AtomicBoolean) this.session, (f_2) this.state, (AtomicBoolean) this.callback, 1), DirectExecutor.INSTANCE);
                return;
            }
            case 2: {
                // The future is stored in the AtomicReference before the CompletionSignal opens,
                // so a thread released by the signal finds it set.
                u_2 future = ((j0_2) this.target).o.t((A0_2) this.session, (c0_2) this.state);
                ((AtomicReference) this.view).set(future);
                ((CompletionSignal) this.callback).open();
                return;
            }
            case 3: {
                ((j0_2) this.target).getClass();
                // Every finished future increments the shared counter, and only the call that
                // brings it to items.size() builds the results. With 3 items the calls reaching 1
                // and 2 return at once and the third does the work.
                int completed = ((AtomicInteger) this.view).incrementAndGet();
                N_2 items = (N_2) this.session;
                if (completed == items.size()) {
                    ArrayList results = new ArrayList();
                    int index = 0;
                    while (true) {
                        List futures = (List) this.state;
                        if (index < futures.size()) {
                            x_2 future = (x_2) futures.get(index);
                            // A null, cancelled or failed future leaves bitmap null and only logs;
                            // the item is still added, so results stays aligned by index with
                            // items.
                            Bitmap bitmap = null;
                            if (future != null) {
                                try {
                                    bitmap = (Bitmap) qh.a_2.z(future);
                                } catch (CancellationException | ExecutionException e) {
                                    b_2.o("MLSLegacyStub", "Failed to get bitmap", e);
                                }
                            }
                            // futures bounds the loop while items is read at the same index, so
                            // futures must not be longer than items.
                            results.add(n3.r_2.a((G_2) items.get(index), bitmap));
                            index++;
                        } else {
                            ((D_2) this.callback).l(results);
                            return;
                        }
                    }
                }
                return;
            }
            case 4: {
                Z_2 stub = (Z_2) this.target;
                stub.getClass();
                // Same counting scheme as kind 3: only the call whose increment reaches
                // items.size() builds and sends the queue.
                int completed = ((AtomicInteger) this.view).incrementAndGet();
                List items = (List) this.session;
                if (completed == items.size()) {
                    ArrayList queue = new ArrayList();
                    int index = 0;
                    while (true) {
                        List futures = (List) this.state;
                        if (index < futures.size()) {
                            x_2 future = (x_2) futures.get(index);
                            Bitmap bitmap = null;
                            if (future != null) {
                                try {
                                    bitmap = (Bitmap) qh.a_2.z(future);
                                } catch (CancellationException | ExecutionException e) {
                                    b_2.o("MediaSessionLegacyStub", "Failed to get bitmap", e);
                                }
                            }
                            // Each queue entry carries the item converted with its bitmap and a
                            // value derived from its index, so entries keep their list positions.
                            queue.add(new M_2(null, n3.r_2.k((G_2) items.get(index), bitmap), n3.r_2.t(index)));
                            index++;
                        } else {
                            // When y_2.a is at least 21 the whole queue goes to the session.
                            // Otherwise v1_2.g gives a list that may be shorter; a warning reports
                            // its size against callback.p() when they differ, and that list is
                            // sent.
                            int sdkInt = y_2.a;
                            X0_2 sessionImpl = (X0_2) stub.f;
                            if (sdkInt >= 21) {
                                X0_2.S(sessionImpl.l, queue);
                                return;
                            }
                            ArrayList trimmed = v1_2.g(queue);
                            if (trimmed.size() != ((e0) this.callback).p()) {
                                b_2.u("MediaSessionLegacyStub", "Sending " + trimmed.size() + " items out of " + ((e0) this.callback).p());
                            }
                            X0_2.S(sessionImpl.l, trimmed);
                            return;
                        }
                    }
                }
                return;
            }
            default: {
                // flush and release run inside try, so the finally block still notifies and counts
                // down even if either throws.
                AudioTrack audioTrack = (AudioTrack) this.target;
                ResourceRequestHandler listener = (ResourceRequestHandler) this.view;
                Handler handler = (Handler) this.session;
                p2.E_2 config = (p2.E_2) this.state;
                CompletionSignal signal = (CompletionSignal) this.callback;
                try {
                    audioTrack.flush();
                    audioTrack.release();
                    return;
                } finally {
                    // The listener is notified through a post to the handler, and only when a
                    // listener exists and the handler's looper thread is alive; the signal opens
                    // either way.
                    if (listener != null && handler.getLooper().getThread().isAlive()) {
                        handler.post(new J0_2(9, listener, config));
                    }
                    signal.open();
                    // Shut the shared release executor down once no release is pending.
                    synchronized (p2.D_2.m0) {
                        // The decrement and the zero test share one lock, so two tasks finishing
                        // together cannot both miss zero or both shut the executor down.
                        int pending = p2.D_2.o0 - 1;
                        p2.D_2.o0 = pending;
                        if (pending == 0) {
                            p2.D_2.n0.shutdown();
                            p2.D_2.n0 = null;
                        }
                    }
                }
            }
        }
    }
}
