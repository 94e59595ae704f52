/*
 * Delivers one connection event from owner.f to its listeners. The kind picks the event: 0 resets
 * the session fields and reports a disconnect; 1 takes the non-failure path when sessionId is 0
 * and reports a failure otherwise; 2 only forwards sessionId to D.c; any other value reports a
 * suspension. Each notifying branch sets F first, then walks E while holding E's monitor and skips
 * listeners whose a.e is null.
 */
package app.cast3;

import android.os.Parcel;
import android.os.RemoteException;

import java.util.Iterator;

public final class StateChangeTask implements Runnable {
	public final C_2 owner;
	public final int sessionId;
	public final int kind;

	/**
	 * Note the argument order: value comes before kind, and value is stored as sessionId.
	 */
	public StateChangeTask(C_2 ids, int value, int kind) {
		this.sessionId = value;
		this.owner = ids;
		this.kind = kind;
	}

	// kind selects which connection event is delivered to the registered listeners.
	@Override
	public final void run() {
		int kind = this.kind;
		int sessionId = this.sessionId;
		C_2 idsRemoteSource = this.owner;

		switch (kind) {
			case 0: {
				idsRemoteSource.f.x = -1;
				idsRemoteSource.f.y = -1;
				idsRemoteSource.f.t = null;
				idsRemoteSource.f.u = null;
				idsRemoteSource.f.v = 0.0;
				idsRemoteSource.f.j();
				idsRemoteSource.f.w = false;
				idsRemoteSource.f.z = null;

				idsRemoteSource.f.F = 1;

				// Holding E's monitor keeps this walk from interleaving with other code that also
				// locks E.
				synchronized (idsRemoteSource.f.E) {
					Iterator listeners = idsRemoteSource.f.E.iterator();
					while (listeners.hasNext()) {
						Yc.j_2 listener = (Yc.j_2) listeners.next();
						Yc.s_2 callbacks = listener.a.e;
						if (callbacks == null) {
							continue;
						}
						// Each listener gets its own try, so a RemoteException from one is logged
						// and the loop moves on to the next.
						try {
							gd.a_2 result = new gd.a_2(sessionId);
							Ad.a_2 proxy = (Yc.q_2) callbacks;
							Parcel parcel = proxy.v2();
							com.google.android.gms.internal.cast.w_2.c(parcel, result);
							// Transaction 3 carries sessionId wrapped in gd.a_2; the failure
							// branch of kind 1 sends the same shape.
							proxy.z2(parcel, 3);
						} catch (RemoteException e) {
							Yc.d_2.m.a(e, "Unable to call %s on %s.", "onDisconnected", Yc.s_2.class.getSimpleName());
						}
					}
				}

				idsRemoteSource.f.g();

				D_2 cc = idsRemoteSource.f;
				cc.f(cc.k);
				return;
			}

			case 1: {
				// Zero is the non-failure case: F becomes 2, m and n are set, and listeners are
				// called directly through a() instead of through a parcel.
				if (sessionId == 0) {
					idsRemoteSource.f.F = 2;

					idsRemoteSource.f.m = true;
					idsRemoteSource.f.n = true;

					synchronized (idsRemoteSource.f.E) {
						Iterator listeners2 = idsRemoteSource.f.E.iterator();
						while (listeners2.hasNext()) {
							Yc.j_2 listener = (Yc.j_2) listeners2.next();
							listener.a();
						}
					}

				} else {
					idsRemoteSource.f.F = 1;

					synchronized (idsRemoteSource.f.E) {
						Iterator listeners3 = idsRemoteSource.f.E.iterator();
						while (listeners3.hasNext()) {
							Yc.j_2 listener = (Yc.j_2) listeners3.next();
							Yc.s_2 callbacks = listener.a.e;
							if (callbacks == null) {
								continue;
							}
							try {
								gd.a_2 result = new gd.a_2(sessionId);
								Ad.a_2 proxy = (Yc.q_2) callbacks;
								Parcel parcel = proxy.v2();
								com.google.android.gms.internal.cast.w_2.c(parcel, result);
								proxy.z2(parcel, 3);
							} catch (RemoteException e) {
								Yc.d_2.m.a(e, "Unable to call %s on %s.", "onConnectionFailed", Yc.s_2.class.getSimpleName());
							}
						}
					}

					idsRemoteSource.f.g();
				}

				return;
			}

			case 2: {
				// Only forwards sessionId; F and the listeners are left unchanged for this kind.
				idsRemoteSource.f.D.c(sessionId);
				return;
			}

			default: {
				idsRemoteSource.f.F = 3;

				synchronized (idsRemoteSource.f.E) {
					Iterator listeners4 = idsRemoteSource.f.E.iterator();
					while (listeners4.hasNext()) {
						Yc.j_2 listener = (Yc.j_2) listeners4.next();
						Yc.s_2 callbacks = listener.a.e;
						if (callbacks == null) {
							continue;
						}
						try {
							Ad.a_2 proxy = (Yc.q_2) callbacks;
							Parcel parcel = proxy.v2();
							// Unlike the other events, this one writes sessionId as a plain int
							// and uses transaction 2.
							parcel.writeInt(sessionId);
							proxy.z2(parcel, 2);
						} catch (RemoteException e) {
							Yc.d_2.m.a(e, "Unable to call %s on %s.", "onConnectionSuspended", Yc.s_2.class.getSimpleName());
						}
					}
				}

				return;
			}
		}


	}
}
