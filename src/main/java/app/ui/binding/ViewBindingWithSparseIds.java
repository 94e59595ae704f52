/*
 * Data binding for a layout whose three ids, keepGoingHeaderText, keepGoingButton and
 * otherGenresButton, are located by mapBindings in slots 1 to 3. Only slot 0, the root, is used:
 * its tag is cleared and this binding is attached. Variables and field changes are ignored, and
 * the dirty flags only track whether a rebind is pending after invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import com.jalvolin.common.R;
import android.view.View;

import androidx.databinding.DataBindingComponent;

public final class ViewBindingWithSparseIds extends ViewBindingBase {
    public long mDirtyFlags;

    /**
     * Gives each of the three child ids its slot; slot 0 is kept for the root.
     */
    public static final SparseIntArray sViewIdIndex;

    /**
     * Parameters follow ViewBindingBase's (count, root, component) order.
     */
    public ViewBindingWithSparseIds(int localFieldCount, View root, Object bindingComponent) {
        super(localFieldCount, root, bindingComponent);
    }

    /** Binds an inflated fragment_loading_dialog layout; it keeps no child views. */
    public ViewBindingWithSparseIds(DataBindingComponent component, View root) {
        // 4 slots: the root plus the three mapped ids.
        this(component, root, mapBindings(component, root, 4, null, sViewIdIndex));
    }

    private ViewBindingWithSparseIds(DataBindingComponent component, View root, Object[] views) {
        // A field count of 0 is passed, so no observable field is ever registered.
        super(0, root, component);
        this.mDirtyFlags = -1L;
        ((View) views[0]).setTag(null);
        setRootTag(root);
        // Runs last so the first rebind starts after the root is tagged.
        invalidateAll();
    }

    // Marks the binding dirty and schedules a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // Whether a rebind is still pending.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    // Clears the dirty flags.
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewIdIndex = sparseIntArray;
        sparseIntArray.put(R.id.keepGoingHeaderText, 1);
        sparseIntArray.put(R.id.keepGoingButton, 2);
        sparseIntArray.put(R.id.otherGenresButton, 3);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as handled, yet nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field exists, so this never asks for a rebind.
        return false;
    }
}
