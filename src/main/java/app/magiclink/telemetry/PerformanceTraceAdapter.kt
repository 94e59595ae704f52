/*
 * Wraps one untyped delegate and acts as one of three things, depending on the constructor used: a
 * spring animation spec, a builder of performance metrics from a Firebase Trace, or a caller of a
 * remote fetch. Each method casts delegate to the type it needs. A method therefore works only on
 * an instance built with a matching delegate, and any other pairing throws ClassCastException at
 * the cast.
 */
package app.magiclink.telemetry

import app.common.DefaultDelegate
import app.mappers.ResultMapper
import app.remote.RemoteApi
import app.result.mapResult
import com.google.firebase.perf.metrics.Trace
import app.dispatch3.g_2
import java.util.Arrays
import java.util.Collections
import z.D_2
import z.E_2
import z.n0_2
import z.s_2
import z.t_2

class PerformanceTraceAdapter : t_2, n0_2, z2.c {
    val delegate: Any?

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    constructor() {
        delegate = DefaultDelegate(26)
    }

    // One spring per vector dimension when a threshold is given, otherwise one shared spring
    constructor(dampingRatio: Float, stiffness: Float, visibilityThreshold: s_2?) {
        // If the threshold reports b() = 3, three springs are built, given
        // visibilityThreshold.a(0), a(1) and a(2). Without a threshold, a two-argument adapter is
        // used instead.
        val animations = if (visibilityThreshold != null) {
            val springAnimations = E4.c()
            springAnimations.b = (0 until visibilityThreshold.b()).map { index ->
                E_2(dampingRatio, stiffness, visibilityThreshold.a(index))
            }
            springAnimations
        } else {
            PerformanceTraceAdapter(dampingRatio, stiffness)
        }
        // Both branches end up inside g_2, the type that b, e, f and i cast to, so those methods
        // need this constructor.
        delegate = g_2(animations)
    }

    // Single spring returned for every dimension
    constructor(dampingRatio: Float, stiffness: Float) {
        // The 0.01f fills the slot that the three-argument constructor fills per dimension from
        // visibilityThreshold.a(index).
        delegate = E_2(dampingRatio, stiffness, 0.01f)
    }

    override fun a(): Boolean = false

    override fun b(initialValue: s_2, targetValue: s_2, initialVelocity: s_2): Long =
        (delegate as g_2).b(initialValue, targetValue, initialVelocity)

    // Builds the metric of the wrapped trace, including its counters, subtraces, attributes and sessions
    fun toPerformanceMetric(): Ef.E_2 {
        val builder = Ef.E_2.T()
        // This needs an instance built around a Trace.
        val trace = delegate as Trace
        builder.p(trace.e)
        builder.n(trace.l.b)
        builder.o(trace.l.b(trace.m))
        for (counter in trace.f.values as Collection<xf.c>) {
            val name = counter.b
            builder.m(counter.c.get(), name)
        }
        val subtraces = trace.i
        if (!subtraces.isEmpty()) {
            for (subtrace in subtraces) {
                // Each subtrace is wrapped and converted the same way, so the nesting in the
                // metric matches the trace.
                builder.l(PerformanceTraceAdapter(subtrace).toPerformanceMetric())
            }
        }
        val attributes: Map<String, String> = trace.attributes
        builder.j()
        Ef.E_2.E(builder.c as Ef.E_2).putAll(attributes)
        // The copy is taken while holding trace.h's monitor, so it is consistent with other code
        // that locks the same list. Null entries are dropped and the result is read-only.
        val sessions: List<Af.b_2> = synchronized(trace.h) {
            val nonNullSessions = ArrayList<Af.b_2>()
            for (session in trace.h as List<Af.b_2?>) {
                if (session != null) {
                    nonNullSessions.add(session)
                }
            }
            Collections.unmodifiableList(nonNullSessions)
        }
        val perfSessions = Af.b_2.b(sessions)
        // Sessions are written only when b returns an array.
        if (perfSessions != null) {
            val sessionList = Arrays.asList(*perfSessions)
            builder.j()
            Ef.E_2.G(builder.c as Ef.E_2, sessionList)
        }
        return builder.g() as Ef.E_2
    }

    /**
     * This needs a RemoteApi delegate; its fetch result passes through mapResult with
     * ResultMapper(25).
     */
    suspend fun fetchAndMapResult() = mapResult((delegate as RemoteApi).fetch(), ResultMapper(25))

    override fun e(playTimeNanos: Long, initialValue: s_2, targetValue: s_2, initialVelocity: s_2): s_2 =
        (delegate as g_2).e(playTimeNanos, initialValue, targetValue, initialVelocity)

    override fun f(initialValue: s_2, targetValue: s_2, initialVelocity: s_2): s_2 =
        (delegate as g_2).f(initialValue, targetValue, initialVelocity)

    /**
     * The index is ignored.
     */
    override fun get(index: Int): D_2 = delegate as E_2

    override fun i(playTimeNanos: Long, initialValue: s_2, targetValue: s_2, initialVelocity: s_2): s_2 =
        (delegate as g_2).i(playTimeNanos, initialValue, targetValue, initialVelocity)
}
