/*
 * Packs many small deferred actions into one Runnable: selector chooses the action, and self, arg1
 * and arg2 hold its receiver and arguments, which are cast to the needed types only inside run.
 * The branches complete futures and task callbacks, report player analytics events, log
 * personalization assignments, finish view and fragment transitions, and set up media session
 * controllers. No state is kept between runs; each branch works only with the three captured
 * objects, and a wrong type for a selector fails with ClassCastException when the action runs. Any
 * selector above 26 takes the last branch.
 */
package app.parcel

import Af.b_2
import C2.D_2
import Ce.n
import Ce.x_2
import Ef.E_2
import Ef.i_2
import Ef.o
import Ef.t_2
import Ef.v_2
import H.a0_2
import Hf.g_2
import Ld.h_2
import Re.z_2
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ListView
import androidx.fragment.app.C0_2
import androidx.fragment.app.I0_2
import androidx.fragment.app.l_2
import com.braze.events.FeedUpdatedEvent
import com.braze.ui.BrazeFeedFragment
import com.braze.ui.inappmessage.views.InAppMessageImmersiveBaseView
import com.google.firebase.perf.session.SessionManager
import app.dispatch3.j_2
import app.dispatch3.r_2
import app.webview.resource.m_2
import g2.G_2
import g2.b0_2
import j2.y_2
import n2.T_2
import n2.f_2
import app.bridge.dispatch.B0_2
import app.bridge.dispatch.L0_2
import app.bridge.dispatch.P0_2
import app.bridge.dispatch.b1_2
import app.bridge.dispatch.f1_2
import app.bridge.dispatch.j0_2
import app.bridge.dispatch.o0_2
import app.bridge.dispatch.u0_2
import o2.e_2
import app.cancellation.O_2
import x2.B_2
import ye.K_2
import ye.N_2
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

/**
 * The meaning of self, arg1 and arg2 depends completely on selector; some branches ignore self.
 */
class TaskRunnable(
    @JvmField val self: Any?,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val selector: Int
) : Runnable {

    override fun run() {
        when (selector) {
            0 -> {
                val context = arg1 as Context
                val session = arg2 as b_2
                SessionManager.b(self as SessionManager, context, session)
            }
            // Selectors 1 and 22 have the same shape. Each takes the event time from the collector
            // once and reuses it for both the payload and the report. The only differences are the
            // event code (1017 or 1009) and the last o2.b_2 argument (7 or 9).
            1 -> {
                val player = self as D_2
                val exoPlayer = player.b.b
                val collector = exoPlayer.t
                val eventTime = collector.i()
                collector.j(eventTime, 1017, o2.b_2(eventTime, arg1 as g2.r_2, arg2 as f_2, 7))
            }
            // Selectors 2 to 4 differ only in which v_2 setter (B, C or D) writes arg1. In each
            // one, j() is called on the new builder before its c is written, and then the builder
            // and arg2 go to cf.d.
            2 -> {
                val cf = self as Cf.f_2
                val acb = v_2.G()
                acb.j()
                v_2.B(acb.c as v_2, arg1 as o)
                cf.d(acb, arg2 as i_2)
            }
            3 -> {
                val cf = self as Cf.f_2
                val acb = v_2.G()
                acb.j()
                v_2.C(acb.c as v_2, arg1 as E_2)
                cf.d(acb, arg2 as i_2)
            }
            4 -> {
                val cf = self as Cf.f_2
                val acb = v_2.G()
                acb.j()
                v_2.D(acb.c as v_2, arg1 as t_2)
                cf.d(acb, arg2 as i_2)
            }
            5 -> {
                val gf = self as Gf.f_2
                val key = arg1 as String
                val config = arg2 as g_2
                // Logging goes ahead only when the tag is non-null, config.e and config.b are both
                // non-empty, config.e holds an object for the key, and that object has a non-empty
                // choiceId.
                val ge = gf.a

                val tag = (ge.c_2 as kf.b_2).get() as Ie.b_2?
                if (tag != null) {
                    val armData = config.e
                    if (armData.length() >= 1) {
                        val payload = config.b
                        if (payload.length() >= 1) {
                            val armObj = armData.optJSONObject(key)
                            if (armObj != null) {
                                val choiceId = armObj.optString("choiceId")
                                if (!choiceId.isEmpty()) {
                                    // The check and the store happen under the same lock on ge.d,
                                    // so each new choice for a key is logged only once. For
                                    // example, if "c1" arrives twice, the second run returns
                                    // early, and a later "c2" logs again.
                                    synchronized(ge.d as Map<*, *>) {
                                        if (choiceId == (ge.d as Map<*, *>)[key]) {
                                            return
                                        }
                                        (ge.d as MutableMap<Any?, Any?>)[key] = choiceId
                                    }

                                    // Log active personalization arm
                                    val armBundle = Bundle()
                                    // optString gives an empty string for a missing field, and a
                                    // missing armIndex is sent as -1.
                                    armBundle.putString("arm_key", key)
                                    armBundle.putString("arm_value", payload.optString(key))
                                    armBundle.putString("personalization_id", armObj.optString("personalizationId"))
                                    armBundle.putInt("arm_index", armObj.optInt("armIndex", -1))
                                    armBundle.putString("group", armObj.optString("group"))
                                    val connector = tag as Ie.c
                                    // Two events go through the same connector in order: first the
                                    // assignment details, then _fpc carrying choiceId as _fpid.
                                    connector.a("fp", "personalization_assignment", armBundle)

                                    val eventBundle = Bundle()
                                    eventBundle.putString("_fpid", choiceId)
                                    connector.a("fp", "_fpc", eventBundle)
                                }
                            }
                        }
                    }
                }
            }
            6 -> {
                val callable = self as Callable<*>
                val executor = arg1 as Executor
                val task = arg2 as h_2
                // If call() throws, or its result is not an Ld.g_2, or g itself throws, the
                // exception goes to task.a and no continuation is registered.
                try {
                    (callable.call() as Ld.g_2).g(executor, z_2(2, task))
                } catch (e: Exception) {
                    task.a(e)
                }
            }
            7 -> {
                val viewGroup = self as ViewGroup
                val fragment = arg2 as androidx.fragment.app.e_2
                // The transition on the group is ended before the fragment is passed on to
                // fragment.c.a.c.
                viewGroup.endViewTransition(arg1 as View)
                fragment.c.a.c(fragment)
            }
            8 -> {
                val tag = arg2 as l_2
                val inFragment = (self as I0_2).c
                val outFragment = (arg1 as I0_2).c
                // tag.o decides which fragment's getEnterTransitionCallback is called; the
                // returned value is not used.
                if (tag.o) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
            }
            9 -> {
                val rect = arg2 as Rect
                C0_2.g(arg1 as View, rect)
            }
            10 -> {
                val intent = arg1 as Intent
                val task = arg2 as h_2
                val service = self as com.google.firebase.messaging.g_2
                // The finally block makes sure task.b(null) runs even when handleIntent throws;
                // the exception still propagates afterwards.
                try {
                    service.handleIntent(intent)
                } finally {
                    task.b(null)
                }
            }
            11 -> {
                val event = arg1 as FeedUpdatedEvent
                BrazeFeedFragment.l(arg2 as ListView, event, self as BrazeFeedFragment)
            }
            12 -> {
                val future = self as x_2
                val result = arg1 as Ce.D_2
                val mapper = arg2 as n
                // The value comes from qh.a_2.z(future). Cancellation cancels result without
                // interrupting it. An ExecutionException passes its cause, or itself when it has
                // no cause, to result.m, and RuntimeException and Error go there as they are. Each
                // failure returns before the mapper runs.
                val value = try {
                    qh.a_2.z(future)
                } catch (e1: CancellationException) {
                    result.cancel(false)
                    return
                } catch (e2: ExecutionException) {
                    result.m(e2.cause ?: e2)
                    return
                } catch (e3: RuntimeException) {
                    result.m(e3)
                    return
                } catch (th: Error) {
                    result.m(th)
                    return
                }
                // A throw from the mapper also goes to result.m instead of escaping run.
                try {
                    result.o(mapper.apply(value))
                } catch (th: Throwable) {
                    result.m(th)
                }
            }
            13 -> {
                val result = self as Ce.D_2
                val callback = arg1 as Runnable
                val value = arg2
                try {
                    // The callback runs and the value is set only when result.b is not a Ce.a_2.
                    // If the callback throws, l is skipped and the exception goes to result.m.
                    if (result.b !is Ce.a_2) {
                        callback.run()
                        result.l(value)
                    }
                } catch (e1: Throwable) {
                    result.m(e1)
                }
            }
            14 -> {
                val que = self as T_2
                // prefs.b is always replaced with the new list, but e and f change only when the
                // list is non-empty, so an empty list keeps the previous values.
                val activities = (arg1 as K_2).i()
                val service = que.c
                val player = service.h

                val prefs = service.e
                prefs.b = N_2.t(activities)
                if (activities.isNotEmpty()) {
                    prefs.e = activities[0] as x2.x_2
                    prefs.f = arg2 as x2.x_2
                }
                // prefs.d is computed only once, while it is still null, from the current b, e and
                // a.
                if ((prefs.d as x2.x_2?) == null) {
                    prefs.d = eb.i_2.j(player, prefs.b as N_2, prefs.e as x2.x_2, prefs.a as b0_2)
                }

                prefs.t(player.x0())
            }
            15 -> {
                val ex = self as j_2
                val frag = ex.d as he.l_2
                val s = frag.i as e_2
                val result = arg1 as Pair<*, *>
                // arg1 must be a Pair of (Int, x2.x_2), and arg2 must be a non-null Exception, or
                // the cast throws.
                s.u(result.first as Int, result.second as x2.x_2, arg2 as Exception)
            }
            16 -> {
                val future = self as x_2
                var bitmap: Bitmap? = null
                var failure: Exception? = null
                // If the future is cancelled or fails, the failure is logged and the bitmap stays
                // null, but the result is still built and passed to arg1. Other exceptions escape,
                // and nothing is delivered.
                try {
                    bitmap = qh.a_2.z(future) as Bitmap?
                } catch (e: CancellationException) {
                    failure = e
                } catch (e: ExecutionException) {
                    failure = e
                }
                if (failure != null) {
                    j2.b_2.o("MLSLegacyStub", "failed to get bitmap", failure)
                }
                val result = n3.r_2.a(arg2 as G_2, bitmap)
                (arg1 as Ce.D_2).l(result)
            }
            17 -> {
                val b = self as j0_2
                // Forwarding to b.o.B happens only when b.m.q accepts the controller with code
                // 50002.
                if (b.m.q(arg1 as n3.A0_2, 50002)) {
                    b.o.B(arg1, arg2 as String)
                }
            }
            18 -> {
                val item = self as o0_2
                val controller = arg1 as n3.A0_2
                // The controller is registered twice: in F under the string arg2, and in G under
                // the controller's own d.
                val uid = controller.d
                item.F.e(arg2 as String, controller)
                item.G.e(uid, arg2)
            }
            19 -> {
                val b = self as L0_2
                val session = b.c as o0_2
                val controller = arg1 as n3.A0_2
                // When session.l accepts the controller, the key event is handled directly with
                // false. Otherwise the controller's intent is passed to handler.U together with a
                // P0_2 built on that handler. b.b is cleared in both cases.
                if (session.l(controller)) {
                    session.b(arg2 as KeyEvent, false)
                } else {
                    val intent = controller.a
                    val handler = session.h
                    handler.U(1, P0_2(handler, 7), intent, true)
                }
                b.b = null
            }
            20 -> {
                val holder = self as b1_2
                val info = arg1 as n3.v0_2
                val key = arg2 as n3.C0_2
                // A controller is built only for a key that is not yet in info.g. Its handler is
                // stored in info.g before handler.a is called, so later runs for the same key skip
                // this block.
                if (!info.g.containsKey(key)) {
                    val session = info.a
                    val service = u0_2(session, key)
                    val params = Bundle()
                    params.putBoolean("androidx.media3.session.MediaNotificationManager", true)
                    val svcClass = key.a.j
                    val sessionExtras = Bundle.EMPTY
                    y_2.u()
                    val notifExtras = Bundle(params)
                    val uiThread = Looper.getMainLooper()
                    val handler = n3.y_2(uiThread)
                    // A media provider is created only when svcClass.a.e() is true; otherwise the
                    // controller gets null.
                    val mediaProvider = if (svcClass.a.e()) {
                        r_2(l2.g_2(session))
                    } else {
                        null
                    }
                    val control = n3.x_2(session, svcClass, notifExtras, service, uiThread, handler, mediaProvider)
                    y_2.Q(Handler(uiThread), n3.t_2(handler, control, 0))
                    info.g[key] = handler
                    handler.a(Mc.a_2(info, handler, service, key, 6), info.e)
                }
                // This step runs whether or not a controller was just built, and always resets
                // key.a.v from holder.
                val ident = m_2(holder)
                val owner = key.a
                owner.v = ident
            }
            21 -> {
                val b = self as o0_2
                // arg1 receives b.s and arg2 only when b.m() returns false.
                if (!b.m()) {
                    val s = b.s
                    (arg1 as f1_2).d(s, arg2 as B0_2)
                }
            }
            22 -> {
                val player = self as D_2
                val exoPlayer = player.b.b
                val collector = exoPlayer.t
                val eventTime = collector.i()
                collector.j(eventTime, 1009, o2.b_2(eventTime, arg1 as g2.r_2, arg2 as f_2, 9))
            }
            23 -> {
                val view = arg1 as InAppMessageImmersiveBaseView
                val parent = arg2 as ViewParent
                InAppMessageImmersiveBaseView.a(self as View, view, parent)
            }
            24 -> {
                val context = self as q2.h_2
                val component = context.a
                val instruction = context.b
                val parser = arg1 as q2.i_2
                val client = arg2 as Exception
                parser.u(component, instruction, client)
            }
            25 -> {
                // If the underlying call was cancelled, the callback gets an
                // IOException("Canceled") through q instead of the arg2 response through m.
                val exchange = self as e4.b_2
                val call = exchange.d as G7.b_2
                val canceled: Boolean = call.c.isCanceled()
                val callback = arg1 as rh.f_2
                if (canceled) {
                    callback.q(call, IOException("Canceled"))
                } else {
                    callback.m(call, arg2 as O_2)
                }
            }
            26 -> {
                // This is the failure path: the call and the arg2 throwable always go to q, with
                // no cancellation check.
                val call = (self as e4.b_2).d as G7.b_2
                (arg1 as rh.f_2).q(call, arg2 as Throwable)
            }
            else -> {
                // The index and outcome read from self are passed to arg1's c together with arg2.
                val n = self as a0_2
                val index = n.b
                val outcome = n.c_2 as x2.x_2
                (arg1 as B_2).c(index, outcome, arg2 as x2.t_2)
            }
        }
    }
}
