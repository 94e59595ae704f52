package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;

public final class TextComposeItemBinding extends TextComposeBinding {

    // View ids of this layout mapped to their binding indexes.
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Five ids map to indexes 1 to 5; this map is separate from other bindings'.
        sViewsWithIds.put(2131361869, 1);
        sViewsWithIds.put(2131362931, 2);
        sViewsWithIds.put(2131362208, 3);
        sViewsWithIds.put(2131362464, 4);
        sViewsWithIds.put(2131362032, 5);
    }

    /**
     * Written as 0 by a0 and 1 by f0; no other value is stored.
     */
    public long mDirtyFlags;

    /**
     * Keeps the superclass order: root first, bindingComponent last.
     */
    public TextComposeItemBinding(View root, TextView title, ComposeView compose, Object bindingComponent) {
        super(root, title, compose, bindingComponent);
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
