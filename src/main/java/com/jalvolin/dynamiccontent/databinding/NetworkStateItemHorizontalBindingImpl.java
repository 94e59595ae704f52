/*
 * Binds the horizontal network-state item: a ConstraintLayout root holding a progress bar and a
 * retry button. The public constructor maps the root's views into a three-slot array, and the
 * private one passes slots 1 and 2 to the base class, registers the binding on the root and marks
 * it dirty. With no variables or observed fields, executeBindings only clears the dirty flag that
 * hasPendingBindings reads.
 */
package com.jalvolin.dynamiccontent.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

public final class NetworkStateItemHorizontalBindingImpl extends NetworkStateItemHorizontalBinding  {

    /**
     * Starts as -1 (all bits set); the constructor's invalidateAll lowers it to 1 and
     * executeBindings sets 0, so hasPendingBindings is true until the first rebind.
     */
    public long mDirtyFlags = -1;

    /**
     * Tells mapBindings which slot each view id fills: progress_bar goes to slot 1 and
     * retry_button to slot 2, while slot 0 holds the root layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.progress_bar, 1);
        sViewsWithIds.put(R.id.retry_button, 2);
    }

    public NetworkStateItemHorizontalBindingImpl(DataBindingComponent bindingComponent,
                                                 View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    // The mapped views are looked up before calling the superclass constructor
    private NetworkStateItemHorizontalBindingImpl(DataBindingComponent bindingComponent,
                                                  View root, Object[] bindings) {
        super(bindingComponent, root,
            (ProgressBar) bindings[1],
            (Button) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared in this layout.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
