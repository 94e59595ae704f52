package app.player3;

/**
 * Runs once per launch. If a spin was requested, it adds one full turn to rotation and clears the
 * request.
 */
public final class SpinCoroutine extends Jg.i_2 implements Qg.p_2 {
    public final V.S_2 spinTriggered;
    public final V.X_2 rotation;
    public final boolean spinClockwise;

    public SpinCoroutine(V.S_2 spinTriggered, V.X_2 rotation, boolean spinClockwise, Hg.d_2 continuation) {
        super(2, continuation);
        this.spinTriggered = spinTriggered;
        this.rotation = rotation;
        this.spinClockwise = spinClockwise;
    }

    @Override
    public final Hg.d_2 create(Object obj, Hg.d_2 continuation) {
        return new SpinCoroutine(this.spinTriggered, this.rotation, this.spinClockwise, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        SpinCoroutine coroutine = (SpinCoroutine) create((ah.D_2) scope, (Hg.d_2) continuation);
        Dg.r_2 unit = Dg.r_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Ig.a_2 suspended = Ig.a_2.COROUTINE_SUSPENDED;
        w0.c.d0(result);
        if (((Boolean) this.spinTriggered.getValue()).booleanValue()) {
            // Rotation accumulates instead of wrapping. For example, 720 becomes 1080 clockwise or
            // 360 counterclockwise.
            this.rotation.l(this.rotation.h() + (this.spinClockwise ? 360.0f : -360.0f));
            // The flag is cleared after the turn, so a relaunch does not spin again until the flag
            // is set anew.
            this.spinTriggered.setValue(Boolean.FALSE);
        }
        return Dg.r_2.a;
    }
}
