package app.ui.binding3;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;

import I1.f_2;

/**
 * A concrete binding with no id map; it keeps only the compose view.
 */
public final class ComposeOnlyBinding extends f_2 {

    public static final int layoutId = 0;

    // views
    public final ComposeView compose;

    /**
     * Written as 0 by a0 and 1 by f0; no other value is stored.
     */
    public long mDirtyFlags;

    public ComposeOnlyBinding(Object bindingComponent, View root, ComposeView compose) {
        super(0, root, bindingComponent);
        this.compose = compose;
    }

    @Override
    public final void a0() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean d0() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void f0() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        i0();
    }


}
