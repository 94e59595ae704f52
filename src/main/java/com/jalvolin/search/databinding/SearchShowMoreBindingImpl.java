/*
 * Concrete binding for the show-more layout: the public constructor maps the view tree into two
 * slots, the root at 0 and the button at 1, and the private one passes the button to the base
 * class, tags the root and invalidates. With no variables, each rebind just resets the dirty flag.
 */
package com.jalvolin.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

public class SearchShowMoreBindingImpl extends SearchShowMoreBinding {

    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    public final ConstraintLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot 1 must match the index cast to Button in the private constructor.
        sparseIntArray.put(R.id.show_more, 1);
    }

    public SearchShowMoreBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, sViewsWithIds));
    }

    /**
     * Clears pending state under the lock; there are no expressions to evaluate, so no views
     * change.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared in this layout.
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private SearchShowMoreBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (Button) bindings[1]);
        this.mDirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        // Clears the root's own tag before the binding is stored under R.id.dataBinding on the
        // view.
        constraintLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
}
