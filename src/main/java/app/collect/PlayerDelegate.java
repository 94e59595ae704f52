/*
 * Routes a large player-style interface to whichever object the constructor stored in target, and
 * mode decides how each call is served. Most methods cast target to V_2 and forward the call
 * unchanged. In mode 5, a group of navigation, seek and query methods instead read x0() and q0()
 * from this instance cast to F_2. They look up the current entry by calling n on that timeline
 * with the d0_2 held in target, and every jump ends in the abstract r1. Other methods cast target
 * to o0_2, to a List or to y_2, so a method whose cast does not match the stored object throws
 * ClassCastException.
 */
package app.collect;

import android.content.Context;
import android.os.Looper;
import android.view.Surface;

import androidx.media3.common.PlaybackException;

import com.google.android.gms.internal.measurement.F1_2;

import java.util.Arrays;
import java.util.List;

import A.r0_2;
import Hd.C_2;
import Hd.L_2;
import Hd.X_2;
import Hd.g_2;
import Hd.j0_2;
import Hd.o0_2;
import Hd.x0_2;
import J4.f_2;
import R.p_2;
import R.y_2;
import g2.G_2;
import g2.J_2;
import g2.O_2;
import g2.T_2;
import g2.V_2;
import g2.d0_2;
import g2.e0;
import g2.e_2;
import g2.k_2;
import g2.l0_2;
import g2.n0_2;
import g2.p0_2;
import g2.s_2;
import i2.c;
import kd.B_2;
import media.browser.b_2;
import n2.F_2;
import q0.d_2;
import ye.N_2;

public abstract class PlayerDelegate implements x0_2, f_2, r0_2, V_2 {

    // Selects the role of this instance: mode 5 works on its own timeline, the others use target.
    public final int mode;
    /**
     * Held for the lifetime of the instance; its runtime type must match the cast each called
     * method performs (V_2, o0_2, List, y_2 or d0_2).
     */
    public final Object target;

    /**
     * Takes role and object as given, with no check that they agree, so a mode-5 instance built
     * here needs a d0_2 target for the mode-5 branches to work.
     */
    public PlayerDelegate(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Mode 1 with an o0_2 host; the host goes through B_2.h before it is stored, and B0, b, g and
     * the component getters read it back.
     */
    public PlayerDelegate(o0_2 host) {
        this.mode = 1;
        B_2.h(host);
        this.target = host;
    }

    /**
     * Mode 5 creates its own d0_2, which the mode-5 branches pass to timeline.n before reading
     * fields of the result or of this object.
     */
    public PlayerDelegate() {
        this.mode = 5;
        this.target = new d0_2();
    }

    /**
     * Mode 4 wraps bounded and state in a new y_2, which o1 reads back: field a as bounded and
     * field c_2 for the drawn amount.
     */
    public PlayerDelegate(boolean bounded, V.S_2 state) {
        this.mode = 4;
        this.target = new y_2(bounded, state);
    }

    @Override
    public long A() {
        return ((V_2)this.target).A();
    }

    @Override
    public void A0(final l0_2 value) {
        ((V_2)this.target).A0(value);
    }

    @Override
    public long B() {
        switch (this.mode) {
            // Mode 5 answers the sentinel when timeline.q() holds, and otherwise passes field m of
            // the entry for index q0() through j2.y_2.Z.
            case 5: {
                final F_2 player = (F_2)this;
                final e0 timeline = player.x0();
                if (timeline.q()) {
                    return -9223372036854775807L;
                }
                return j2.y_2.Z(timeline.n(player.q0(), (d0_2)this.target, 0L).m);
            }
            default: {
                return ((V_2)this.target).B();
            }
        }
    }

    @Override
    public pd.a_2 B0() {
        final o0_2 host = (o0_2)this.target;
        return host.o_2;
    }

    @Override
    public int C() {
        return ((V_2)this.target).C();
    }

    @Override
    public void C0() {
        ((V_2)this.target).C0();
    }

    @Override
    public boolean D0() {
        return ((V_2)this.target).D0();
    }

    @Override
    public p0_2 E() {
        return ((V_2)this.target).E();
    }

    @Override
    public l0_2 E0() {
        return ((V_2)this.target).E0();
    }

    @Override
    public void F() {
        switch (this.mode) {
            case 5: {
                // Mode 5 delegates to t1, which picks an index from timeline.l and ends in r1 or
                // p1.
                this.t1(6);
                break;
            }
            default: {
                ((V_2)this.target).F();
            }
        }
    }

    @Override
    public long F0() {
        return ((V_2)this.target).F0();
    }

    @Override
    public void G() {
        switch (this.mode) {
            case 5: {
                // Stays on the current index q0() and passes the sentinel as the position.
                this.r1(((F_2)this).q0(), -9223372036854775807L, false);
                break;
            }
            default: {
                ((V_2)this.target).G();
            }
        }
    }

    @Override
    public void G0(final int value) {
        ((V_2)this.target).G0(value);
    }

    @Override
    public e_2 H() {
        return ((V_2)this.target).H();
    }

    @Override
    public void H0() {
        switch (this.mode) {
            case 5: {
                final F_2 player = (F_2)this;
                // Both x0().q() and p() send the call to p1(9), as does the final else when
                // neither later branch applies.
                if (!player.x0().q() && !player.p()) {
                    // With j0() true this repeats the f0 branching: equal to current means r1 with
                    // isRepeat true, otherwise r1 with the new index and isRepeat false.
                    if (player.j0()) {
                        final e0 timeline = player.x0();
                        int next;
                        if (timeline.q()) {
                            next = -1;
                        }
                        else {
                            final int current = player.q0();
                            player.W1();
                            int repeat;
                            // An H value of 1 becomes 0 before it reaches timeline.e; any other
                            // value passes unchanged, e.g. H=2 stays 2.
                            if ((repeat = player.H) == 1) {
                                repeat = 0;
                            }
                            player.W1();
                            next = timeline.e(current, repeat, player.I);
                        }
                        if (next == -1) {
                            this.p1(9);
                        }
                        else if (next == player.q0()) {
                            player.r1(player.q0(), -9223372036854775807L, true);
                        }
                        else {
                            player.r1(next, -9223372036854775807L, false);
                        }
                    }
                    else if (player.m1() && player.g1()) {
                        player.r1(player.q0(), -9223372036854775807L, false);
                    }
                    else {
                        this.p1(9);
                    }
                }
                else {
                    this.p1(9);
                }
                break;
            }
            default: {
                ((V_2)this.target).H0();
            }
        }
    }

    @Override
    public void I(final int value, final boolean enabled) {
        ((V_2)this.target).I(value, enabled);
    }

    @Override
    public void I0() {
        switch (this.mode) {
            case 5: {
                final F_2 player = (F_2)this;
                player.W1();
                // Mode 5 moves by field x of the player through s1, which adds it to j1() and
                // bounds the result.
                this.s1(12, player.x);
                break;
            }
            default: {
                ((V_2)this.target).I0();
            }
        }
    }

    @Override
    public k_2 J() {
        return ((V_2)this.target).J();
    }

    @Override
    public void J0() {
        switch (this.mode) {
            case 5: {
                final F_2 player = (F_2)this;
                player.W1();
                // Negates field w so s1 moves back from j1(); e.g. j1 4000 and w 10000 give -6000,
                // which s1 raises to 0.
                this.s1(11, -player.w);
                break;
            }
            default: {
                ((V_2)this.target).J0();
            }
        }
    }

    @Override
    public void K() {
        ((V_2)this.target).K();
    }

    @Override
    public J_2 K0() {
        return ((V_2)this.target).K0();
    }

    @Override
    public void L(final int from, final int to) {
        ((V_2)this.target).L(from, to);
    }

    @Override
    public void M(final J_2 value) {
        ((V_2)this.target).M(value);
    }

    @Override
    public boolean N() {
        switch (this.mode) {
            // Mode 5 returns true exactly when timeline.l yields something other than -1; when
            // timeline.q() holds the answer is always false.
            case 5: {
                final F_2 player = (F_2)this;
                final e0 timeline = player.x0();
                final boolean empty = timeline.q();
                int previous = 0;
                if (empty) {
                    previous = -1;
                }
                else {
                    final int current = player.q0();
                    player.W1();
                    int repeat;
                    // Same H mapping as in f0.
                    if ((repeat = player.H) == 1) {
                        repeat = 0;
                    }
                    player.W1();
                    previous = timeline.l(current, repeat, player.I);
                }
                return previous != -1;
            }
            default: {
                return ((V_2)this.target).N();
            }
        }
    }

    @Override
    public long N0() {
        return ((V_2)this.target).N0();
    }

    @Override
    public void O(final int value) {
        ((V_2)this.target).O(value);
    }

    @Override
    public int P() {
        return ((V_2)this.target).P();
    }

    @Override
    public void P0(final G_2 item) {
        switch (this.mode) {
            case 5: {
                ((F_2)this).S(N_2.A(item));
                break;
            }
            default: {
                ((V_2)this.target).P0(item);
            }
        }
    }

    @Override
    public void Q(final int from, final int to, final List items) {
        ((V_2)this.target).Q(from, to, items);
    }

    @Override
    public void Q0(final T_2 listener) {
        ((V_2)this.target).Q0(new s_2(this, listener));
    }

    @Override
    public void R(final int index) {
        switch (this.mode) {
            case 5: {
                ((F_2)this).T(index, index + 1);
                break;
            }
            default: {
                ((V_2)this.target).R(index);
            }
        }
    }

    @Override
    public void S(final N_2 items) {
        ((V_2)this.target).S(items);
    }

    @Override
    public G_2 S0() {
        switch (this.mode) {
            case 5: {
                final F_2 player = (F_2)this;
                final e0 timeline = player.x0();
                // Mode 5 returns null when timeline.q() holds, else field c of the entry for q0().
                if (timeline.q()) {
                    return null;
                }
                return timeline.n(player.q0(), (d0_2)this.target, 0L).c;
            }
            default: {
                return ((V_2)this.target).S0();
            }
        }
    }

    @Override
    public void T(final int from, final int to) {
        ((V_2)this.target).T(from, to);
    }

    @Override
    public void U() {
        switch (this.mode) {
            case 5: {
                final F_2 player = (F_2)this;
                // Both timeline.q() and p() send the call to p1(7) in the outer else.
                if (!player.x0().q() && !player.p()) {
                    final boolean hasPrevious = player.N();
                    // When m1() holds but c1() does not, the choice is only between t1(7) and
                    // p1(7), depending on N().
                    if (player.m1() && !player.c1()) {
                        if (hasPrevious) {
                            this.t1(7);
                        }
                        else {
                            this.p1(7);
                        }
                    }
                    else {
                        // Otherwise t1(7) runs only if N() is true and j1() is at most field y;
                        // e.g. with y 3000, j1 2000 goes to t1, while j1 8000 falls through.
                        if (hasPrevious) {
                            final long position = player.j1();
                            player.W1();
                            if (position <= player.y) {
                                this.t1(7);
                                // This break leaves the whole switch, so the restart below is
                                // skipped.
                                break;
                            }
                        }
                        // Fallback restarts index q0() at position 0, not at the sentinel used by
                        // the other seeks.
                        player.r1(player.q0(), 0L, false);
                    }
                }
                else {
                    this.p1(7);
                }
                break;
            }
            default: {
                ((V_2)this.target).U();
            }
        }
    }

    @Override
    public PlaybackException V() {
        return ((V_2)this.target).V();
    }

    @Override
    public void V0(final N_2 items, final int index, final long position) {
        ((V_2)this.target).V0(items, index, position);
    }

    @Override
    public void W(final boolean enabled) {
        ((V_2)this.target).W(enabled);
    }

    @Override
    public void Y(final int index) {
        switch (this.mode) {
            case 5: {
                // Mode 5 seeks to the given index with the sentinel position and isRepeat false.
                this.r1(index, -9223372036854775807L, false);
                break;
            }
            default: {
                ((V_2)this.target).Y(index);
            }
        }
    }

    @Override
    public boolean Y0() {
        switch (this.mode) {
            default: {
                return ((V_2)this.target).Y0();
            }
            // Mode 5 answers true without consulting target.
            case 5: {
                return true;
            }
        }
    }

    @Override
    public long Z() {
        return ((V_2)this.target).Z();
    }

    @Override
    public void a() {
        ((V_2)this.target).a();
    }

    @Override
    public long a0() {
        return ((V_2)this.target).a0();
    }

    @Override
    public j0_2 a1() {
        // Reads field k of the o0_2 host and passes it through o0_2.e before returning it; f1 and
        // x1 follow the same step, while v1 and w1 use o0_2.d instead.
        final j0_2 component = ((o0_2)this.target).k;
        o0_2.e(component);
        return component;
    }

    @Override
    public Context b() {
        return ((o0_2)this.target).b;
    }

    @Override
    public void b0(final int index, final List items) {
        ((V_2)this.target).b0(index, items);
    }

    @Override
    public void c() {
        ((V_2)this.target).c();
    }

    @Override
    public void c0(final int index, final G_2 item) {
        switch (this.mode) {
            case 5: {
                ((F_2)this).Q(index, index + 1, N_2.A(item));
                break;
            }
            default: {
                ((V_2)this.target).c0(index, item);
            }
        }
    }

    @Override
    public boolean c1() {
        switch (this.mode) {
            case 5: {
                final F_2 player = (F_2)this;
                final e0 timeline = player.x0();
                // Mode 5 is false when timeline.q() holds and otherwise reads flag h of the entry
                // for q0(); g1 and m1 follow the same pattern with i and a().
                return !timeline.q() && timeline.n(player.q0(), (d0_2)this.target, 0L).h;
            }
            default: {
                return ((V_2)this.target).c1();
            }
        }
    }

    @Override
    public void d(final long position) {
        switch (this.mode) {
            case 5: {
                // Keeps index q0() and passes the requested position straight to r1.
                this.r1(((F_2)this).q0(), position, false);
                break;
            }
            default: {
                ((V_2)this.target).d(position);
            }
        }
    }

    @Override
    public void d0(final G_2 item, final long position) {
        switch (this.mode) {
            case 5: {
                ((F_2)this).V0(N_2.A(item), 0, position);
                break;
            }
            default: {
                ((V_2)this.target).d0(item, position);
            }
        }
    }

    @Override
    public boolean d1(final int value) {
        switch (this.mode) {
            case 5: {
                final F_2 player = (F_2)this;
                // Mode 5 calls W1() first, then asks field N's a with the value.
                player.W1();
                return player.N.a(value);
            }
            default: {
                return ((V_2)this.target).d1(value);
            }
        }
    }

    @Override
    public void e(final float value) {
        switch (this.mode) {
            case 5: {
                final F_2 player = (F_2)this;
                final O_2 current = player.l();
                // Builds a new O_2 from the given value and field b of the current l(), then hands
                // it to m.
                player.m(new O_2(value, current.b));
                break;
            }
            default: {
                ((V_2)this.target).e(value);
            }
        }
    }

    @Override
    public long e0() {
        return ((V_2)this.target).e0();
    }

    @Override
    public int f() {
        return ((V_2)this.target).f();
    }

    @Override
    public void f0() {
        switch (this.mode) {
            case 5: {
                final F_2 player = (F_2)this;
                final e0 timeline = player.x0();
                int next;
                // When timeline.q() holds there is no index to look up, so next becomes -1.
                if (timeline.q()) {
                    next = -1;
                }
                else {
                    final int current = player.q0();
                    player.W1();
                    int repeat;
                    // H equal to 1 is passed to timeline.e as 0; every other value is passed as
                    // is, alongside field I.
                    if ((repeat = player.H) == 1) {
                        repeat = 0;
                    }
                    player.W1();
                    next = timeline.e(current, repeat, player.I);
                }
                // Three outcomes: -1 goes to p1(8), the current index again is restarted through
                // r1 with isRepeat true, and any other index is sought with isRepeat false.
                if (next == -1) {
                    this.p1(8);
                }
                else if (next == player.q0()) {
                    player.r1(player.q0(), -9223372036854775807L, true);
                }
                else {
                    player.r1(next, -9223372036854775807L, false);
                }
                break;
            }
            default: {
                ((V_2)this.target).f0();
            }
        }
    }

    @Override
    public L_2 f1() {
        final L_2 component = ((o0_2)this.target).j;
        o0_2.e(component);
        return component;
    }

    @Override
    public C_2 g() {
        return ((o0_2)this.target).g;
    }

    @Override
    public void g0(final int value) {
        ((V_2)this.target).g0(value);
    }

    @Override
    public boolean g1() {
        switch (this.mode) {
            case 5: {
                final F_2 player = (F_2)this;
                final e0 timeline = player.x0();
                return !timeline.q() && timeline.n(player.q0(), (d0_2)this.target, 0L).i;
            }
            default: {
                return ((V_2)this.target).g1();
            }
        }
    }

    @Override
    public float getVolume() {
        return ((V_2)this.target).getVolume();
    }

    @Override
    public void h(final int value) {
        ((V_2)this.target).h(value);
    }

    @Override
    public n0_2 h0() {
        return ((V_2)this.target).h0();
    }

    @Override
    public Looper h1() {
        return ((V_2)this.target).h1();
    }

    @Override
    public int i() {
        return ((V_2)this.target).i();
    }

    @Override
    public boolean isStatic() {
        // Needs a List target: true for an empty list or for exactly one P4.a_2 whose c() is true;
        // two or more elements always give false.
        final List list = (List)this.target;
        return list.isEmpty() || (list.size() == 1 && ((P4.a_2)list.get(0)).c());
    }

    @Override
    public void j(final float value) {
        ((V_2)this.target).j(value);
    }

    @Override
    public boolean j0() {
        switch (this.mode) {
            case 5: {
                // Mode 5 mirrors N but asks timeline.e instead of timeline.l; true when the result
                // is not -1.
                final F_2 player = (F_2)this;
                final e0 timeline = player.x0();
                final boolean empty = timeline.q();
                int next = 0;
                if (empty) {
                    next = -1;
                }
                else {
                    final int current = player.q0();
                    player.W1();
                    int repeat;
                    if ((repeat = player.H) == 1) {
                        repeat = 0;
                    }
                    player.W1();
                    next = timeline.e(current, repeat, player.I);
                }
                return next != -1;
            }
            default: {
                return ((V_2)this.target).j0();
            }
        }
    }

    @Override
    public long j1() {
        return ((V_2)this.target).j1();
    }

    @Override
    public boolean k() {
        return ((V_2)this.target).k();
    }

    @Override
    public void k0(final e_2 value, final boolean enabled) {
        ((V_2)this.target).k0(value, enabled);
    }

    @Override
    public O_2 l() {
        return ((V_2)this.target).l();
    }

    @Override
    public List l1() {
        // Returns the target List object itself, so changes made through it are what isStatic and
        // toString see.
        return (List)this.target;
    }

    @Override
    public void m(final O_2 value) {
        ((V_2)this.target).m(value);
    }

    @Override
    public J_2 m0() {
        return ((V_2)this.target).m0();
    }

    @Override
    public boolean m1() {
        switch (this.mode) {
            case 5: {
                final F_2 player = (F_2)this;
                final e0 timeline = player.x0();
                return !timeline.q() && timeline.n(player.q0(), (d0_2)this.target, 0L).a();
            }
            default: {
                return ((V_2)this.target).m1();
            }
        }
    }

    @Override
    public int n() {
        return ((V_2)this.target).n();
    }

    @Override
    public boolean n0() {
        switch (this.mode) {
            case 5: {
                // Mode 5 needs all three at once: f() equal to 3, v() true and u0() equal to 0.
                final F_2 player = (F_2)this;
                return player.f() == 3 && player.v() && player.u0() == 0;
            }
            default: {
                return ((V_2)this.target).n0();
            }
        }
    }

    public abstract void n1(final D.n value, final ah.D_2 scope);

    @Override
    public void o(final Surface surface) {
        ((V_2)this.target).o(surface);
    }

    @Override
    public c o0() {
        return ((V_2)this.target).o0();
    }

    public void o1(final d_2 scope, float radius, final long color) {
        // Needs the y_2 built by the mode-4 constructor; its field a picks between the bounded and
        // unbounded draw.
        final y_2 state = (y_2)this.target;
        final boolean nan = Float.isNaN(radius);
        final boolean bounded = state.a;
        // A NaN radius is replaced by p_2.a on bounded and scope.d(); any other value is converted
        // through scope.T.
        if (nan) {
            radius = p_2.a(scope, bounded, scope.d());
        }
        else {
            radius = scope.T(radius);
        }
        // Nothing is drawn unless the number read from state.c_2 is positive; zero or negative
        // leaves the scope untouched.
        final float floatValue = ((Number)((z.d_2)state.c_2).d()).floatValue();
        if (floatValue > 0.0f) {
            // The colour drawn comes from o0.r_2.b combining floatValue with the given colour.
            final long fillColor = o0.r_2.b(floatValue, color);
            if (bounded) {
                // Width and height come from scope.d() and form the rectangle from 0,0 that is
                // passed to r on context.c_2 before drawing.
                final float width = n0.f_2.e(scope.d());
                final float height = n0.f_2.c(scope.d());
                final F1_2 context = scope.W();
                // The value read by v() is handed back to B() after the draw, and n().g() before
                // is paired with n().q() after; keep both pairs around the draw.
                final long savedSize = context.v();
                context.n().g();
                ((b_2)context.c_2).r(0.0f, 0.0f, width, height, 1);
                // d_2.e gets the fill colour, the radius, 0L and 124; the unbounded branch makes
                // the same call without the surrounding steps.
                d_2.e(scope, fillColor, radius, 0L, 124);
                context.n().q();
                context.B(savedSize);
            }
            else {
                d_2.e(scope, fillColor, radius, 0L, 124);
            }
        }
    }

    @Override
    public boolean p() {
        return ((V_2)this.target).p();
    }

    @Override
    public int p0() {
        return ((V_2)this.target).p0();
    }

    public void p1(final int code) {
        // Every p1 call reaches r1 with index -1, the sentinel position and isRepeat false.
        this.r1(-1, -9223372036854775807L, false);
    }

    @Override
    public void pause() {
        switch (this.mode) {
            case 5: {
                ((F_2)this).W(false);
                break;
            }
            default: {
                ((V_2)this.target).pause();
            }
        }
    }

    @Override
    public void play() {
        switch (this.mode) {
            case 5: {
                ((F_2)this).W(true);
                break;
            }
            default: {
                ((V_2)this.target).play();
            }
        }
    }

    @Override
    public long q() {
        switch (this.mode) {
            default: {
                return ((V_2)this.target).q();
            }
            case 5: {
                final F_2 player = (F_2)this;
                final e0 timeline = player.x0();
                // Starts at the sentinel and keeps it when timeline.q() holds or the looked-up
                // entry's field f equals the sentinel.
                long result = -9223372036854775807L;
                if (!timeline.q()) {
                    final int current = player.q0();
                    final d0_2 item = (d0_2)this.target;
                    if (timeline.n(current, item, 0L).f != -9223372036854775807L) {
                        // Otherwise j2.y_2.y of field g, minus field f of the d0_2 target, minus
                        // a0(); e.g. 10000 from y, f 2000 and a0() 3000 give 5000.
                        result = (j2.y_2.y(item.g) - ((d0_2)this.target).f - player.a0());
                    }
                }
                return result;
            }
        }
    }

    @Override
    public int q0() {
        return ((V_2)this.target).q0();
    }

    public abstract void q1(final D.n value);

    @Override
    public long r() {
        return ((V_2)this.target).r();
    }

    @Override
    public void r0(final boolean enabled) {
        ((V_2)this.target).r0(enabled);
    }

    /**
     * Every mode-5 seek in this class ends here; p1 uses index -1 and the restart branches pass
     * isRepeat true.
     */
    public abstract void r1(final int index, final long position, final boolean isRepeat);

    @Override
    public void s(final int index, final long position) {
        switch (this.mode) {
            case 5: {
                this.r1(index, position, false);
                break;
            }
            default: {
                ((V_2)this.target).s(index, position);
            }
        }
    }

    @Override
    public void s0(final int from, final int destination) {
        switch (this.mode) {
            case 5: {
                // Equal positions do nothing; otherwise the single item at from is moved as the
                // range from to from+1 via t0.
                if (from != destination) {
                    ((F_2)this).t0(from, from + 1, destination);
                }
                break;
            }
            default: {
                ((V_2)this.target).s0(from, destination);
            }
        }
    }

    public void s1(final int code, long offset) {
        final F_2 player = (F_2)this;
        // Adds the offset to j1(); the parameter is then reused to hold w0().
        final long position = player.j1() + offset;
        offset = player.w0();
        // Caps at w0() unless it is the sentinel, then floors at 0; e.g. j1 55000, offset 15000
        // and w0 60000 give 60000, while j1 2000 and offset -5000 give 0.
        if (offset != -9223372036854775807L) {
            offset = Math.min(position, offset);
        }
        else {
            offset = position;
        }
        player.r1(player.q0(), Math.max(offset, 0L), false);
    }

    @Override
    public void stop() {
        ((V_2)this.target).stop();
    }

    @Override
    public void t0(final int from, final int to, final int destination) {
        ((V_2)this.target).t0(from, to, destination);
    }

    public void t1(final int code) {
        final F_2 player = (F_2)this;
        final e0 timeline = player.x0();
        int previous;
        if (timeline.q()) {
            previous = -1;
        }
        else {
            final int current = player.q0();
            player.W1();
            int repeat;
            if ((repeat = player.H) == 1) {
                repeat = 0;
            }
            player.W1();
            // Asks timeline.l with the current index, the mapped H and field I; the branching
            // below matches f0 but passes this method's own code to p1.
            previous = timeline.l(current, repeat, player.I);
        }
        if (previous == -1) {
            this.p1(code);
        }
        else if (previous == player.q0()) {
            player.r1(player.q0(), -9223372036854775807L, true);
        }
        else {
            player.r1(previous, -9223372036854775807L, false);
        }
    }

    @Override
    public String toString() {
        switch (this.mode) {
            default: {
                return super.toString();
            }
            // Mode 2 reads target as a List: an empty list gives an empty string, otherwise a list
            // of 1 and 2 gives values=[1, 2]; every other mode uses Object's toString.
            case 2: {
                final StringBuilder sb = new StringBuilder();
                final List list = (List)this.target;
                if (!list.isEmpty()) {
                    sb.append("values=");
                    sb.append(Arrays.toString(list.toArray()));
                }
                return sb.toString();
            }
        }
    }

    @Override
    public void u(final T_2 listener) {
        ((V_2)this.target).u(new s_2(this, listener));
    }

    @Override
    public int u0() {
        return ((V_2)this.target).u0();
    }

    public g_2 u1() {
        // Unlike the other component getters, returns field h without passing it through o0_2.d or
        // o0_2.e.
        return ((o0_2)this.target).h;
    }

    @Override
    public boolean v() {
        return ((V_2)this.target).v();
    }

    @Override
    public void v0(final List items) {
        switch (this.mode) {
            case 5: {
                ((F_2)this).b0(Integer.MAX_VALUE, items);
                break;
            }
            default: {
                ((V_2)this.target).v0(items);
            }
        }
    }

    public X_2 v1() {
        final X_2 component = ((o0_2)this.target).i;
        o0_2.d(component);
        return component;
    }

    @Override
    public void w() {
        switch (this.mode) {
            case 5: {
                ((F_2)this).T(0, Integer.MAX_VALUE);
                break;
            }
            default: {
                ((V_2)this.target).w();
            }
        }
    }

    @Override
    public long w0() {
        return ((V_2)this.target).w0();
    }

    public Hd.F1_2 w1() {
        final Hd.F1_2 component = ((o0_2)this.target).m;
        o0_2.d(component);
        return component;
    }

    @Override
    public void x(final boolean enabled) {
        ((V_2)this.target).x(enabled);
    }

    @Override
    public e0 x0() {
        return ((V_2)this.target).x0();
    }

    public void x1() {
        final j0_2 component = ((o0_2)this.target).k;
        o0_2.e(component);
        // Calls x1 on the component in the host's field k, after o0_2.e, not on this delegate.
        component.x1();
    }

    @Override
    public boolean y0() {
        return ((V_2)this.target).y0();
    }

    @Override
    public int z() {
        switch (this.mode) {
            default: {
                return ((V_2)this.target).z();
            }
            case 5: {
                final F_2 player = (F_2)this;
                // Mode 5 gives 0 if either e0() or w0() is the sentinel, and 100 if w0() is 0,
                // which also avoids dividing by zero; e.g. e0 30000 and w0 120000 give 25, passed
                // to j2.y_2.j with bounds 0 and 100.
                final long buffered = player.e0();
                final long duration = player.w0();
                if (buffered != -9223372036854775807L) {
                    if (duration != -9223372036854775807L) {
                        if (duration == 0L) {
                            return 100;
                        }
                        return j2.y_2.j((int)(100L * buffered / duration), 0, 100);
                    }
                }
                return 0;
            }
        }
    }
}
