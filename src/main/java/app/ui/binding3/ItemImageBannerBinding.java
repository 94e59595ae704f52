/*
 * Binding over ItemImageBinding that forwards the icon and title views and maps two view ids to
 * binding indexes. invalidateAll sets the dirty flag under the instance lock and then requests a
 * rebind; executeBindings clears it without writing to either view.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemImageBannerBinding extends ItemImageBinding {

    // View ids of this layout mapped to their binding indexes.
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Both keys are raw ints, mapped to indexes 1 and 2 in put order.
        sViewsWithIds.put(2131362889, 1);
        sViewsWithIds.put(2131362892, 2);
    }

    /**
     * Written as 0 by executeBindings and 1 by invalidateAll; no other value is stored.
     */
    public long mDirtyFlags;

    /**
     * Forwards icon and title unchanged to ItemImageBinding, which keeps them in its fields.
     */
    public ItemImageBannerBinding(Object bindingComponent, View root, ImageView icon, TextView title) {
        super(bindingComponent, root, icon, title);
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
        // True for every variable id; nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field change ever triggers a rebind.
        return false;
    }
}
