/*
 * Binding on top of BindingBase that forwards localFieldCount, root and bindingComponent unchanged
 * and maps four view ids to binding indexes. Its own state is only the dirty flag: invalidateAll
 * sets it and requests a rebind, executeBindings clears it, and hasPendingBindings reads it, each
 * under the instance lock.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;

import app.databinding.books.BindingBase;
import com.jalvolin.android.R;

public final class ListItemBinding extends BindingBase {

    // View ids of this layout mapped to their binding indexes.
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indexes 1 to 4 follow put order; the three bar-container ids get the same indexes as in
        // ComposeCardBinding.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.outage_bar_container, 2);
        sViewsWithIds.put(R.id.download_bar_container, 3);
        sViewsWithIds.put(R.id.player_bar_container, 4);
    }

    /**
     * Written as 0 by executeBindings and 1 by invalidateAll; no other value is stored.
     */
    public long mDirtyFlags;

    public ListItemBinding(int localFieldCount, View root, Object bindingComponent) {
        super(localFieldCount, root, bindingComponent);
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // No view is written; a rebind only clears the pending state.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Set before requestRebind so the pending state is visible to a check made meanwhile.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means field changes never cause a rebind.
        return false;
    }
}
