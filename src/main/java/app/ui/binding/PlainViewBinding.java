package app.ui.binding;

import android.view.View;

public final class PlainViewBinding extends I1.f_2 {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Only bit 0x1 is ever set. Any nonzero value means a rebind is pending.
     */
    public long mDirtyFlags;

    public PlainViewBinding(int n, View view, Object i) {
        super(n, view, i);
    }

    // Marks the binding dirty and schedules a rebind.
    @Override
    public final void f0() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so it never runs while holding this monitor.
        i0();
    }

    // Whether a rebind is still pending.
    @Override
    public final boolean d0() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    // Clears the dirty flags.
    @Override
    public final void a0() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
