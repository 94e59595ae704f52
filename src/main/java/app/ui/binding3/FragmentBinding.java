package app.ui.binding3;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

import I1.f_2;

/**
 * Keeps only the fragment container view and has no id map.
 */
public final class FragmentBinding extends f_2 {
    public static final int layoutId = 0;

    public final FragmentContainerView fragmentContainer;

    /**
     * Written as 0 by a0 and 1 by f0; no other value is stored.
     */
    public long mDirtyFlags;

    public FragmentBinding(Object bindingComponent, View root, FragmentContainerView fragmentContainer) {
        super(0, root, bindingComponent);
        this.fragmentContainer = fragmentContainer;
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
