/*
 * A single Runnable that carries a target, three argument slots and an integer kind. Its run
 * method switches on kind to perform one deferred action. The actions include scheduling a
 * transport event, registering a listener, handling session controller commands and connection
 * requests, and delivering items, plus a fallback call on the target. Callers must put each object
 * in the slot whose cast the chosen case applies. A mismatched kind or order fails with
 * ClassCastException only when run executes.
 */
package app.transport;

import Ce.D_2;
import Ce.q_2;
import Ce.u_2;
import Ce.x_2;

import D0.U_2;

import Ec.g_2;

import H.a0_2;

import Hc.h_2;
import Hc.i_2;

import Oc.j_2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.firebase.messaging.r_2;

import g.G_2;

import j2.y_2;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import app.bridge.dispatch.A0_2;
import app.bridge.dispatch.C0_2;
import app.bridge.dispatch.C1_2;
import app.bridge.dispatch.b0_2;
import app.bridge.dispatch.c0_2;
import app.bridge.dispatch.f0_2;
import app.bridge.dispatch.f_2;
import app.bridge.dispatch.g0_2;
import app.bridge.dispatch.i0_2;
import app.bridge.dispatch.j0_2;
import app.bridge.dispatch.l0_2;
import app.bridge.dispatch.m0_2;
import app.bridge.dispatch.m_2;
import app.bridge.dispatch.o0_2;
import app.bridge.dispatch.p1_2;
import app.bridge.dispatch.r1_2;
import app.bridge.dispatch.s_2;
import app.bridge.dispatch.t1_2;
import app.bridge.dispatch.u0_2;
import app.bridge.dispatch.v0_2;
import app.bridge.dispatch.y0_2;
import app.bridge.dispatch.y1_2;
import app.bridge.dispatch.z0_2;

import o3.l_2;

import x2.B_2;
import x2.t_2;

public final class DispatchTask implements Runnable {
    /**
     * Receiver object; its type depends on kind and is restored by a cast in each case.
     */
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    /**
     * Kinds 0 through 10 each have a case; any other value takes the default branch.
     */
    public final int kind;

    /**
     * Generic constructor; the caller decides which slot holds which object for the chosen kind.
     */
    public DispatchTask(Object target, Object arg1, Object arg2, Object arg3, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    //type 4
    public DispatchTask(Bundle customCommand, String controllerInfo, j0_2 connectedControllerCallback, A0_2 resultReceiver, l_2 sessionCommands) {
        // Fixes kind 4 and places the parameters in the slots that case 4 reads, with the bundle
        // last in arg3.
        this.kind = 4;
        this.target = connectedControllerCallback;
        this.arg1 = resultReceiver;
        this.arg2 = sessionCommands;
        this.arg3 = customCommand;
    }

    @Override
    public void run() {
        switch (kind) {
            // Resolves the backend named by request.a. An unregistered name is logged and reported
            // to the callback as IllegalArgumentException. Otherwise the event is converted by the
            // backend, and a work item built from the scheduler, request and converted event is
            // handed to the work scheduler.
            case 0: {
                i_2 request = (i_2) arg1;
                g_2 callback = (g_2) arg2;
                h_2 event = (h_2) arg3;
                TransportScheduler selectedConnection = (TransportScheduler) target;

                Logger logger = TransportScheduler.LOGGER;

                try {
                    Ic.h_2 backend = selectedConnection.backendRegistry.a(request.a);
                    if (backend == null) {
                        String message = "Transport backend '" + request.a + "' is not registered";
                        logger.warning(message);
                        callback.d(new IllegalArgumentException(message));
                    } else {
                        h_2 eventInternal = ((Fc.c) backend).a(event);
                        Pc.b_2 workScheduler = selectedConnection.workScheduler;
                        Gf.b_2 work = new Gf.b_2(selectedConnection, request, eventInternal, 3);

                        ((j_2) workScheduler).h(work);

                        // A null error is sent only after the work item has been handed off.
                        callback.d(null);
                    }
                } catch (Exception ex) {
                    // Any exception from lookup, conversion or hand-off is logged and still
                    // reaches the callback.
                    logger.warning("Error scheduling event " + ex.getMessage());
                    callback.d(ex);
                }
                break;
            }
            case 1: {
                r_2 scheduler = (r_2) target;
                AtomicBoolean finished = (AtomicBoolean) arg1;
                f_2 listener = (f_2) arg2;
                AtomicBoolean registered = (AtomicBoolean) arg3;

                // The check of finished and the resulting action happen under scheduler.b's lock.
                // They cannot interleave with other code that takes that same lock.
                synchronized (scheduler.b) {
                    if (finished.get()) {
                        // Already finished: the flag is set and the listener is not passed to d.
                        registered.set(true);
                    } else {
                        scheduler.d(listener);
                    }
                }
                break;
            }
            case 2: {
                j0_2 serviceBridge = (j0_2) target;
                r_2 sessionRegistry = serviceBridge.m;
                A0_2 controllerInfo = (A0_2) arg1;

                // Nothing happens unless sessionRegistry.q accepts the controller for the value
                // 50001.
                boolean acceptAlways = sessionRegistry.q(controllerInfo, 50001);

                if (acceptAlways) {
                    o0_2 session = serviceBridge.o;

                    // The arg2 bundle is converted with session.f. The result is passed to
                    // session.A with the controller and the arg3 string.
                    c0_2 createdResult = n3.r_2.j(session.f, (Bundle) arg2);

                    String controllerIdPerUid = (String) arg3;
                    session.A(controllerInfo, controllerIdPerUid, createdResult);

                }

                break;
            }
            case 3: {

                j0_2 serviceBridge = (j0_2) target;
                r_2 sessionRegistry = serviceBridge.m;
                A0_2 controllerInfo = (A0_2) arg1;
                // Same registry check as case 2, with the value 50004.
                boolean admin = sessionRegistry.q(controllerInfo, 50004);

                o3.r_2 bookmarkListener = (o3.r_2) arg2;

                if (!admin) {
                    // A rejected controller completes the listener with null, and no future is
                    // created.
                    bookmarkListener.f(null);

                } else {
                    o0_2 session = serviceBridge.o;
                    A0_2 remoteControllerInfo = session.D(controllerInfo);
                    // Requests a future from session.E.m, using session.D and the controller as
                    // mapped by session.D(...) along with the arg3 string.
                    u_2 futureResult = session.E.m(session.D, remoteControllerInfo, (String) arg3);

                    m0_2 resultListener = new m0_2(session, futureResult, controllerInfo, 0);
                    l0_2 listenerExecutor = new l0_2(session, 0);

                    // m0_2 is attached to the raw future with an l0_2 executor. The future is then
                    // chained through f0_2 by y_2.Y, and g0_2, built with the chained future and
                    // the listener, is attached on q_2.INSTANCE.
                    futureResult.a(resultListener, listenerExecutor);

                    f0_2 resultMapper = new f0_2(serviceBridge, 0);


                    Ce.i_2 futureChained = y_2.Y(futureResult, resultMapper);
                    g0_2 callback = new g0_2(futureChained, bookmarkListener, 1);
                    futureChained.a(callback, q_2.INSTANCE);
                }
                break;
            }
            case 4: {

                j0_2 serviceBridge = (j0_2) target;
                A0_2 controllerInfo = (A0_2) arg1;
                o3.r_2 bookmarkListener = (o3.r_2) arg2;
                Bundle extras = (Bundle) arg3;

                // Check with the value 50005; a rejected controller gets a null completion on the
                // listener.
                boolean admin = serviceBridge.m.q(controllerInfo, 50005);

                if (!admin) {
                    bookmarkListener.f(null);
                } else {
                    z0_2 controllerSession = controllerInfo.d;
                    j2.b_2.l(controllerSession);
                    i0_2 pendingCalls = (i0_2) controllerSession;

                    // The G_2 entry is appended under the pending list's lock b. This happens
                    // before the bundle is converted and before session.o.y is called for the
                    // controller.
                    synchronized (pendingCalls.b) {
                        pendingCalls.d.add(new G_2(5));
                    }

                    n3.r_2.j(serviceBridge.o.f, extras);

                    serviceBridge.o.y(controllerInfo);
                }

                break;
            }
            case 5: {
                o0_2 session = (o0_2) target;
                s_2 state = (s_2) o0_2.G((x_2) arg1);

                // Proceeds when G finds no s_2 for the arg1 future, or finds one whose a field is
                // nonzero.
                if (state == null || state.a != 0) {
                    A0_2 connectionInfo = (A0_2) arg2;
                    z0_2 controllerInfoHolder = connectionInfo.d;

                    // Throws NullPointerException if the connection has no holder, before either e
                    // call runs.
                    controllerInfoHolder.getClass();
                    // Both calls use the same arg3 string: the connection goes to F and the holder
                    // to G.
                    session.F.e((String) arg3, connectionInfo);
                    session.G.e(controllerInfoHolder, (String) arg3);
                }

                break;
            }
            case 6: {
                Future commandResultFuture = (x_2) arg1;
                u0_2 callback = (u0_2) arg2;
                C0_2 commandRequest = (C0_2) arg3;
                v0_2 controller = (v0_2) target;

                try {

                    // A zero timeout means get does not wait. A future that is not yet done throws
                    // TimeoutException and goes to the catch block below.
                    n3.x_2 result = (n3.x_2) commandResultFuture.get(0L, TimeUnit.MILLISECONDS);

                    boolean enabled;

                    n3.x_2 legacyResult = controller.a(commandRequest);

                    // Enabled only for a non-null result whose x0().q() is false and whose f() is
                    // not 1. For example, f() == 1 gives false even when x0().q() is false.
                    if (legacyResult != null && !legacyResult.x0().q() && legacyResult.f() != 1) {
                        enabled = true;
                    } else {
                        enabled = false;
                    }
                    // The callback receives its enabled value before it is handed to result.u.
                    callback.a(enabled);
                    result.u(callback);

                } catch (CancellationException | ExecutionException | InterruptedException |
                         TimeoutException e) {
                    // Cancellation, failure, interruption or a not-yet-done future all route the
                    // request to controller.a.i instead.
                    controller.a.i(commandRequest);
                }
                break;
            }
            case 7: {
                // Computes the connection result for the arg2 controller through l.q.
                y0_2 connectionResult = ((j0_2) target).l.q((A0_2) arg2);

                ((AtomicReference) arg1).set(connectionResult);
                ((B4.j_2) arg3).e();
                break;
            }
            case 8: {
                t1_2 stub = (t1_2) target;
                A0_2 connectionInfo = (A0_2) arg1;
                o0_2 session = (o0_2) arg2;
                m_2 callback = (m_2) arg3;
                r_2 connectedControllers = stub.g;

                // Becomes true only after F0 returns normally. The finally block sends a0(0) on
                // every other exit, including early returns and exceptions.
                boolean connectionAccepted = false;

                try {
                    // The controller is removed from stub.h first, whatever the outcome.
                    stub.h.remove(connectionInfo);

                    // When m() is true, the request ends here, and finally still sends the
                    // rejection.
                    if (session.m()) {
                        return;
                    }

                    p1_2 binderHolder = (p1_2) connectionInfo.d;
                    j2.b_2.l(binderHolder);

                    IBinder binder = binderHolder.b.asBinder();
                    y0_2 connectionResult = session.q(connectionInfo);

                    // A repeated request is only logged; the controller is registered again below
                    // with the new result.
                    if (connectedControllers.o(connectionInfo)) {
                        j2.b_2.D("MediaSessionStub", "Controller " + connectionInfo + " has sent connection request multiple times");
                    }

                    // Registers the binder with connectionResult.a and b. The k lookup that
                    // follows returning null also ends in rejection.
                    connectedControllers.a(binder, connectionInfo, connectionResult.a, connectionResult.b);

                    U_2 mediaController = connectedControllers.k(connectionInfo);

                    if (mediaController == null) {
                        j2.b_2.D("MediaSessionStub", "Ignoring connection request from unknown controller info");
                        return;
                    }

                    C1_2 player = session.s;
                    y1_2 sessionItems = stub.O1(player.z1());

                    // connectionResult.c is used when non-null; otherwise session.B takes its
                    // place.
                    n3.i_2 sessionConnection = new n3.i_2(1004001300, 4, stub
                            , session.t, (connectionResult.c != null ? connectionResult.c : session.B),
                            connectionResult.a, connectionResult.b, player.t(), session.j.a.getExtras(), session.C, sessionItems);

                    // Checked again after the connection data is built; true here also leads to
                    // rejection.
                    if (session.m()) {
                        return;
                    }

                    try {

                        int controllerVersion = mediaController.c();
                        Bundle connectionHints;

                        // A b0_2 callback gets a fresh bundle holding only an n3.h_2 binder under
                        // key n3.i_2.w. Any other callback gets the bundle that
                        // sessionConnection.b builds for connectionInfo.c.
                        if (callback instanceof b0_2) {
                            connectionHints = new Bundle();
                            n3.h_2 compositeBinder = new n3.h_2(sessionConnection);
                            connectionHints.putBinder(n3.i_2.w, compositeBinder);
                        } else {
                            connectionHints = sessionConnection.b(connectionInfo.c);
                        }
                        callback.F0(controllerVersion, connectionHints);
                        connectionAccepted = true;
                    } catch (RemoteException e) {
                        // Ignored; the connection is rejected below.
                    }
                    // session.x runs only for an accepted controller, after F0 succeeded.
                    if (connectionAccepted) {
                        session.x(connectionInfo);
                    }

                } finally {
                    // Reject the controller unless the connection went through.
                    if (!connectionAccepted) {
                        try {
                            callback.a0(0);

                        } catch (RemoteException e) {
                            // Ignored.
                        }

                    }
                }
                break;
            }
            case 9: {
                o0_2 session = (o0_2) target;
                j2.d_2 sink = (j2.d_2) arg2;
                x_2 items = (x_2) arg3;
                D_2 completion = (D_2) arg1;

                // When m() is false, items go to sink.b, then completion.l(null). A Throwable from
                // either call is passed to completion.m instead. When m() is true, the sink is
                // skipped and l(null) is still called.
                if (!session.m()) {
                    try {
                        sink.b(items);
                        completion.l(null);
                    } catch (Throwable e) {
                        completion.m(e);
                    }
                } else {
                    completion.l(null);
                }

                break;
            }
            case 10: {
                o0_2 session = (o0_2) target;
                // When m() is true, the task does nothing. Otherwise r1_2.a receives the player,
                // the controller info and the list.
                if (!session.m()) {
                    C1_2 player = session.s;
                    A0_2 controllerInfo = (A0_2) arg2;
                    List items = (List) arg3;
                    r1_2 inactiveControllers = (r1_2) arg1;

                    inactiveControllers.a(player, controllerInfo, items);
                }
                break;
            }
            default: {

                // Any unlisted kind reads b from the a0_2 target and passes it with arg2 and arg3
                // to r on the arg1 object.
                int id = ((a0_2) target).b;
                ((B_2) arg1).r(id, (x2.x_2) arg2, (t_2) arg3);
                break;
            }
        }
    }
}
