/*
 * Makes one of two remote calls on the proxy taken from remote, then hands a result to r. Kind 0
 * calls B2 and reports null; any other kind sends an empty transaction 19 and reports
 * Boolean.TRUE, so BOOLEAN_INSTANCE callers receive a Boolean.
 */
package app.cast3;

import android.os.Parcel;

public final class ConnectionStatusCallback implements id.m_2 {
	public static final ConnectionStatusCallback VOID_INSTANCE = new ConnectionStatusCallback(0);
	public static final ConnectionStatusCallback BOOLEAN_INSTANCE = new ConnectionStatusCallback(1);

	public final int kind;

	public ConnectionStatusCallback(int kind) {
		this.kind = kind;
	}

	@Override
	public final void v(Object remote, Object r) {
		int kind = this.kind;

		kd.e_2 cc = (dd.v_2) remote;
		Ld.h_2 ts = (Ld.h_2) r;

		switch (kind) {
			case 0:
				dd.b_2 logger = D_2.G;

				dd.f_2 proxy = (dd.f_2) cc.u();
				proxy.B2();

				ts.b(null);
				return;

			default:
				dd.b_2 logger2 = D_2.G;

				Ad.a_2 proxy2 = (dd.f_2) cc.u();

				// Sends transaction 19 with an empty request parcel.
				Parcel parcel = proxy2.v2();
				proxy2.A2(parcel, 19);

				ts.b(Boolean.TRUE);
				return;
		}

	}

}
