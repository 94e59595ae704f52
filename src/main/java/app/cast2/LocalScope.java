/*
 * Each method assumes the fields hold the types it casts them to, so which methods work depends on
 * the constructor used. As a scope, variables and constants are HashMaps linked through parent:
 * lookup and isDefined search outward, setInScope writes locally, and assign writes to the nearest
 * scope that has the name. As a builder, build() requires all four fields. As a listener, every
 * callback runs refreshCache first, then forwards to the dispatcher held in interpreter or
 * variables.
 */
package app.cast2;

import H.a0_2;

import Te.A0_2;
import Te.Z_2;

import android.util.SparseArray;

import app.playback.bookflow.TrackingEvents;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Depending on the constructor used, the same four fields hold a scope chain
 * (parent scope, interpreter, variable map, constant map), the parts of a
 * rollout assignment being built, or the state of a forwarding media event listener.
 */
public final class LocalScope implements x2.B_2, q2.i_2 {
	public Object parent;
	public Object interpreter;
	public Object variables;
	public Object constants;
	
	public LocalScope(final LocalScope parent, final e4.r_2 interpreter) {
		variables = new HashMap<>();
		constants = new HashMap<>();
		this.parent = parent;
		this.interpreter = interpreter;
	}
	
	public LocalScope(final int i) {
		switch (i) {
			// Kind 5 leaves every field unset.
			case 5:
				return;
			default:
				parent = new w.e_2();
				interpreter = new SparseArray();
				variables = new w.j_2();
				constants = new w.e_2();
				return;
		}
	}
	
	/**
	 * Starts with all four fields null, the state build() reports field by field until each has
	 * been assigned.
	 */
	public LocalScope() {
	
	}
	
	public final Z_2 build() {
		String s;
		// Names are collected in a fixed order: with only parent and interpreter null, s becomes "
		// rolloutVariant parameterKey" and the message reads "Missing required properties:
		// rolloutVariant parameterKey".
		if (parent == null) {
			s = " rolloutVariant";
		}
		else {
			s = "";
		}
		if (interpreter == null) {
			s = s.concat(" parameterKey");
		}
		if (variables == null) {
			s = TrackingEvents.concatStrings(s, " parameterValue");
		}
		if (constants == null) {
			s = TrackingEvents.concatStrings(s, " templateVersion");
		}
		if (!s.isEmpty()) {
			throw new IllegalStateException("Missing required properties:".concat(s));
		}
		// The casts require parent to be an A0_2, interpreter and variables Strings and constants
		// a Long, or ClassCastException follows.
		return new Z_2((A0_2) parent, (String) interpreter, (String) variables, (Long) constants);
	}
	
	public final boolean refreshCache(final int windowIndex, final x2.x_2 periodId) {
		final x2.h_2 source = (x2.h_2) constants;
		x2.x_2 mappedPeriodId;
		// Only a non-null period id that maps to null returns false, which makes each caller drop
		// the event; a null period id stays null and the window index is still mapped.
		if (periodId != null) {
			mappedPeriodId = source.t(parent, periodId);
			if (mappedPeriodId == null) {
				return false;
			}
		}
		else {
			mappedPeriodId = null;
		}
		final int mappedWindowIndex = source.v(windowIndex, parent);
		final a0_2 dispatcher = (a0_2) interpreter;
		// Replaced only when the stored index differs or j2.y_2.a returns false for the stored and
		// mapped period, so repeated events for one window and period reuse it; variables is
		// checked the same way.
		if (dispatcher.b != mappedWindowIndex || !j2.y_2.a((x2.x_2) dispatcher.c_2, mappedPeriodId)) {
			interpreter = new a0_2((CopyOnWriteArrayList) source.c.d, mappedWindowIndex, mappedPeriodId);
		}
		final q2.h_2 drmDispatcher = (q2.h_2) variables;
		if (drmDispatcher.a != mappedWindowIndex || !j2.y_2.a(drmDispatcher.b, mappedPeriodId)) {
			variables = new q2.h_2(source.d.c, mappedWindowIndex, mappedPeriodId);
		}
		return true;
	}
	
	@Override
	public final void c(final int windowIndex, final x2.x_2 periodId, final x2.t_2 loadData) {
		// refreshCache must run before interpreter is read, because it may replace that
		// dispatcher; the event then carries times mapped by translateTimes.
		if (this.refreshCache(windowIndex, periodId)) {
			((a0_2) interpreter).h(this.translateTimes(loadData, periodId));
		}
	}
	
	public final x2.t_2 translateTimes(final x2.t_2 loadData, final x2.x_2 periodId) {
		final long startTime = loadData.f;
		final x2.h_2 source = (x2.h_2) constants;
		final Object mediaPeriodInfoSequence = parent;
		final long mappedStartTime = source.u(mediaPeriodInfoSequence, startTime);
		final long endTime = loadData.g;
		final long mappedEndTime = source.u(mediaPeriodInfoSequence, endTime);
		// When neither time changes, the same loadData is returned without allocation; otherwise a
		// new x2.t_2 copies the other five fields and takes the two mapped times.
		if (mappedStartTime == loadData.f && mappedEndTime == endTime) {
			return loadData;
		}
		else {
			final int trackType = loadData.b;
			final g2.r_2 format = loadData.c;
			final int dataType = loadData.a;
			final int selectionReason = loadData.d;
			final Object selectionData = loadData.e;
			return new x2.t_2(dataType, trackType, format, selectionReason, selectionData, mappedStartTime, mappedEndTime);
		}
	}
	
	@Override
	public final void e(final int windowIndex, final x2.x_2 periodId, final x2.o loadEvent, final x2.t_2 loadData, final IOException ex, final boolean canceled) {
		if (this.refreshCache(windowIndex, periodId)) {
			((a0_2) interpreter).x(loadEvent, this.translateTimes(loadData, periodId), ex, canceled);
		}
	}
	
	@Override
	public final void f(final int windowIndex, final x2.x_2 periodId) {
		// Callbacks without load data forward to the dispatcher in variables, again read only
		// after refreshCache may have replaced it.
		if (this.refreshCache(windowIndex, periodId)) {
			((q2.h_2) variables).c();
		}
	}
	
	@Override
	public final void g(final int windowIndex, final x2.x_2 periodId) {
		if (this.refreshCache(windowIndex, periodId)) {
			((q2.h_2) variables).f();
		}
	}
	
	public final LocalScope createChild() {
		// The child shares this interpreter but starts with empty maps, so setInScope on it never
		// touches the parent's names.
		return new LocalScope(this, (e4.r_2) interpreter);
	}
	
	public final com.google.android.gms.internal.measurement.o evaluateAll(final com.google.android.gms.internal.measurement.f_2 statements) {
		// An empty statement list returns o.n0 unchanged; otherwise the result of the last
		// statement evaluated is returned, in the order the iterator yields indexes.
		com.google.android.gms.internal.measurement.o result = com.google.android.gms.internal.measurement.o.n0;
		final Iterator iterator = statements.A();
		while (iterator.hasNext()) {
			final Integer index = (Integer) iterator.next();
			final com.google.android.gms.internal.measurement.o statement = statements.o(index);
			result = ((e4.r_2) interpreter).z(this, statement);
			// An i_2 result ends the evaluation early.
			if (result instanceof com.google.android.gms.internal.measurement.i_2) {
				break;
			}
		}
		return result;
	}
	
	public final com.google.android.gms.internal.measurement.o evaluate(final com.google.android.gms.internal.measurement.o statement) {
		return ((e4.r_2) interpreter).z(this, statement);
	}
	
	@Override
	public final void k(final int windowIndex, final x2.x_2 periodId) {
		if (this.refreshCache(windowIndex, periodId)) {
			((q2.h_2) variables).b();
		}
	}
	
	@Override
	public final void l(final int windowIndex, final x2.x_2 periodId, final x2.o loadEvent, final x2.t_2 loadData) {
		if (this.refreshCache(windowIndex, periodId)) {
			((a0_2) interpreter).t(loadEvent, this.translateTimes(loadData, periodId));
		}
	}
	
	public final com.google.android.gms.internal.measurement.o lookup(final String s) {
		String s2 = null;
		LocalScope localScope = this;
		do {
			// The first scope whose variables has the name wins, so a child's entry shadows an
			// outer one; constants is not consulted here.
			if (((HashMap) localScope.variables).containsKey(s)) {
				return (com.google.android.gms.internal.measurement.o) ((HashMap) localScope.variables).get(s);
			}
			localScope = (LocalScope) localScope.parent;
		} while (localScope != null);
		s2 = TrackingEvents.concatStrings(s, " is not defined");
		throw new IllegalArgumentException(s2);
	}
	
	public final void setInScope(final String s, final com.google.android.gms.internal.measurement.o value) {
		// A name keyed in constants is silently left as it is; otherwise a null value deletes the
		// local entry instead of storing null, and outer scopes are never written.
		if (!((HashMap) constants).containsKey(s)) {
			final HashMap variableMap = (HashMap) variables;
			if (value == null) {
				variableMap.remove(s);
				return;
			}
			variableMap.put(s, value);
		}
	}
	
	@Override
	public final void o(final int windowIndex, final x2.x_2 periodId) {
		if (this.refreshCache(windowIndex, periodId)) {
			((q2.h_2) variables).a();
		}
	}
	
	public final boolean isDefined(final String s) {
		LocalScope localScope = this;
		do {
			if (((HashMap) localScope.variables).containsKey(s)) {
				return true;
			}
			localScope = (LocalScope) localScope.parent;
		} while (localScope != null);
		return false;
	}
	
	public final void assign(final String s, final com.google.android.gms.internal.measurement.o value) {
		LocalScope localScope = this;
		// Climbs while the current scope lacks the name and the parent chain still defines it;
		// e.g. with only the parent holding x, assign("x", v) updates the parent, while an
		// undefined y is created in this scope.
		while (!((HashMap) localScope.variables).containsKey(s)) {
			final LocalScope localScope2 = (LocalScope) localScope.parent;
			if (localScope2 == null || !localScope2.isDefined(s)) {
				break;
			}
			localScope = localScope2;
		}
		if (!((HashMap) localScope.constants).containsKey(s)) {
			final HashMap variableMap = (HashMap) localScope.variables;
			if (value == null) {
				variableMap.remove(s);
				return;
			}
			variableMap.put(s, value);
		}
	}
	
	@Override
	public final void r(final int windowIndex, final x2.x_2 periodId, final x2.t_2 loadData) {
		if (this.refreshCache(windowIndex, periodId)) {
			((a0_2) interpreter).D(this.translateTimes(loadData, periodId));
		}
	}
	
	@Override
	public final void s(final int windowIndex, final x2.x_2 periodId, final x2.o loadEvent, final x2.t_2 loadData) {
		if (this.refreshCache(windowIndex, periodId)) {
			((a0_2) interpreter).v(loadEvent, this.translateTimes(loadData, periodId));
		}
	}
	
	@Override
	public final void u(final int windowIndex, final x2.x_2 periodId, final Exception ex) {
		if (this.refreshCache(windowIndex, periodId)) {
			((q2.h_2) variables).e(ex);
		}
	}
	
	@Override
	public final void w(final int windowIndex, final x2.x_2 periodId, final x2.o loadEvent, final x2.t_2 loadData) {
		if (this.refreshCache(windowIndex, periodId)) {
			((a0_2) interpreter).z(loadEvent, this.translateTimes(loadData, periodId));
		}
	}
	
	@Override
	public final void x(final int windowIndex, final x2.x_2 periodId, final int state) {
		if (this.refreshCache(windowIndex, periodId)) {
			((q2.h_2) variables).d(state);
		}
	}
}
