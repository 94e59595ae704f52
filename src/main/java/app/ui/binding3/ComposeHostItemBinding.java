package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;

public final class ComposeHostItemBinding extends ComposeHostBinding {

    // View ids of this layout mapped to their binding indexes.
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each binding class keeps its own map, so a shared id can have a different index here.
        sViewsWithIds.put(2131362324, 1);
        sViewsWithIds.put(2131362220, 2);
        sViewsWithIds.put(2131362500, 3);
        sViewsWithIds.put(2131362622, 4);
    }

    /**
     * Written as 0 by a0 and 1 by f0; no other value is stored.
     */
    public long mDirtyFlags;

    public ComposeHostItemBinding(Object bindingComponent, View root, ComposeView compose) {
        super(bindingComponent, root, compose);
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
