package app.ui.binding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;

public final class ComposeViewBinding extends I1.f_2 {
    public static final int DEFAULT_VALUE = 0;
    public final ComposeView composeView;
    /**
     * Only bit 0x1 is ever set. Any nonzero value means a rebind is pending.
     */
    public long mDirtyFlags;

    /**
     * pointCount is the compose view, and the first super argument is always 0.
     */
    public ComposeViewBinding(Object obj, View root, ComposeView pointCount) {
        super(0, root, obj);
        this.composeView = pointCount;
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
