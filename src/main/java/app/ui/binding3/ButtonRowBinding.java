package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;

import app.databinding.books.BindingBase;

public final class ButtonRowBinding extends BindingBase {

    // View ids of this layout mapped to their binding indexes.
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Two ids map to indexes 1 and 2 in put order.
        sViewsWithIds.put(2131362673, 1);
        sViewsWithIds.put(2131362622, 2);
    }

    /**
     * Written as 0 by a0 and 1 by f0; no other value is stored.
     */
    public long mDirtyFlags;

    /**
     * Forwards localFieldCount unchanged, so the caller chooses it.
     */
    public ButtonRowBinding(int localFieldCount, View root, Object bindingComponent) {
        super(localFieldCount, root, bindingComponent);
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
