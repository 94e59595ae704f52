/*
 * Binding over ProgressTextBinding that forwards its five views unchanged and maps seven raw view
 * ids to binding indexes. Its own state is only the dirty flag: invalidateAll sets it under the
 * instance lock and then requests a rebind, executeBindings clears it without updating the texts
 * or progress bar, and hasPendingBindings reads it.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;

public final class ProgressTextItemBinding extends ProgressTextBinding {

    // View ids of this layout mapped to their binding indexes.
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // All seven keys are raw ints with indexes 1 to 7 in put order; a repeated key would
        // replace the earlier index.
        sViewsWithIds.put(2131362931, 1);
        sViewsWithIds.put(2131362325, 2);
        sViewsWithIds.put(2131362650, 3);
        sViewsWithIds.put(2131362799, 4);
        sViewsWithIds.put(2131362963, 5);
        sViewsWithIds.put(2131361991, 6);
        sViewsWithIds.put(2131362260, 7);
    }

    /**
     * Written as 0 by executeBindings and 1 by invalidateAll; no other value is stored.
     */
    public long mDirtyFlags;

    /**
     * Argument order matches ProgressTextBinding's, so each view reaches the same field there.
     */
    public ProgressTextItemBinding(Object bindingComponent, View root, ComposeView compose, TextView title, TextView subtitle, TextView caption, ProgressBar progress) {
        super(bindingComponent, root, compose, title, subtitle, caption, progress);
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True only between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // requestRebind is called after the lock is released.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // True for every variable id; nothing is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field changes never cause a rebind.
        return false;
    }
}
