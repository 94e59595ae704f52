/*
 * Concrete binding for the book item layout: the public constructor maps the inflated tree into a
 * two-slot array, and the private one casts its entries, tags the root with this binding and marks
 * it dirty. Because the layout declares no variables, executeBindings only clears the dirty flag
 * that invalidateAll set.
 */
package com.jalvolin.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

public class SearchBookItemBindingImpl extends SearchBookItemBinding {

    /**
     * Maps the text view's id to slot 1 of the bindings array; slot 0 is the root
     * ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Nonzero means a rebind is pending; read and written under this object's lock.
     */
    public long mDirtyFlags;

    public final ConstraintLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.textView, 1);
    }

    public SearchBookItemBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // The count 2 sizes the array for the root at slot 0 and the text view at slot 1; null
        // means there are no included layouts.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, sViewsWithIds));
    }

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

    private SearchBookItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (TextView) bindings[1]);
        // Starts at -1 so the flags are nonzero before invalidateAll stores 1 and requests the
        // first rebind.
        this.mDirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
}
