/*
 * Binding over ConstraintBinding that forwards title, group, subtitle and rootLayout unchanged and
 * keeps a five-entry view id map. The dirty flag is its own only state: invalidateAll sets it
 * under the instance lock and then requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.jalvolin.android.R;

public final class ConstraintGroupBinding extends ConstraintBinding {

    // View ids of this layout mapped to their binding indexes.
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // All five keys are R.id constants with indexes 1 to 5 in put order; a repeated key would
        // overwrite the earlier index.
        sViewsWithIds.put(R.id.loader, 1);
        sViewsWithIds.put(R.id.loading_label, 2);
        sViewsWithIds.put(R.id.download_progress_text, 3);
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.loading_group, 5);
    }

    /**
     * Written as 0 by executeBindings and 1 by invalidateAll; no other value is stored.
     */
    public long mDirtyFlags;

    /**
     * Argument order matches ConstraintBinding's, so the six values reach the same parameters
     * there.
     */
    public ConstraintGroupBinding(Object bindingComponent, View root, TextView title, Group group, TextView subtitle, ConstraintLayout rootLayout) {
        super(bindingComponent, root, title, group, subtitle, rootLayout);
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Clears the flag only; title, subtitle, group and root are not written.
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
            // Set before requestRebind so the pending state is already visible when the rebind is
            // requested.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable and stores none.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field change ever causes a rebind.
        return false;
    }
}
