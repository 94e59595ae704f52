/*
 * Data binding for a layout with a title, a subtitle and a compose view. mapBindings places the
 * views into four slots using the ids in sViewIdIndex. The constructor hands slots 3, 1 and 2 to
 * the base, clears the root's tag, attaches this binding and schedules a first rebind. No
 * variables are bound, so the dirty flags only switch between pending and cleared.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import com.jalvolin.common.R;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;

public final class ComposeBindingWithTextViews extends ComposeBindingBase {
    /**
     * Nonzero means a rebind is pending. It starts at -1 until invalidateAll sets it to 1, and
     * executeBindings resets it to 0.
     */
    public long mDirtyFlags;

    /**
     * Maps each child id to its slot in the array from mapBindings. Slot 0 is the root.
     */
    public static final SparseIntArray sViewIdIndex;

    public ComposeBindingWithTextViews(Object bindingComponent, View root, ComposeView composeView, TextView titleText, TextView subtitleText) {
        super(bindingComponent, root, composeView, titleText, subtitleText);
    }

    /** Binds an inflated jalvolin_dialog layout: title (1), subtitle (2) and compose view (3). */
    public ComposeBindingWithTextViews(DataBindingComponent component, View root) {
        // 4 is the slot count: the root plus the three mapped ids.
        this(component, root, mapBindings(component, root, 4, null, sViewIdIndex));
    }

    private ComposeBindingWithTextViews(DataBindingComponent component, View root, Object[] views) {
        // Slot numbers come from sViewIdIndex, so a change to the id map must be mirrored here.
        super(component, root, (ComposeView) views[3], (TextView) views[1], (TextView) views[2]);
        this.mDirtyFlags = -1L;
        ((View) views[0]).setTag(null);
        setRootTag(root);
        // Runs last, once the views are in place, so the first rebind sees them all.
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
        sparseIntArray.put(R.id.titleText, 1);
        sparseIntArray.put(R.id.subtitleText, 2);
        sparseIntArray.put(R.id.composeView, 3);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as handled, yet nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field exists, so a field change never triggers a rebind.
        return false;
    }
}
