/*
 * Concrete binding for the search result summary layout: the public constructor maps the inflated
 * tree into a nine-slot array using the id table, and the private one casts each slot into the
 * base constructor, tags the root with this binding and requests the first rebind. No variables or
 * observed fields exist, so a rebind only clears the dirty flag.
 */
package com.jalvolin.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

public class SearchResultInformationBindingImpl extends SearchResultInformationBinding {

    /**
     * Assigns slots 1 to 8 to the layout's child views; slot 0 holds the root ConstraintLayout,
     * which is why nine slots are mapped.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Nonzero while a rebind is pending; read and written only under this object's lock.
     */
    public long mDirtyFlags;

    public final ConstraintLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.search_result_summary, 1);
        sViewsWithIds.put(R.id.books_count, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.authors_count, 4);
        sViewsWithIds.put(R.id.second_divider, 5);
        sViewsWithIds.put(R.id.narrators_count, 6);
        sViewsWithIds.put(R.id.flow, 7);
        sViewsWithIds.put(R.id.horizontal_divider, 8);
    }

    public SearchResultInformationBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, null, sViewsWithIds));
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

    private SearchResultInformationBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Arguments follow the base constructor order, not slot order: authorsCount takes slot 4
        // and searchResultSummary slot 1, matching the id table, so changing the table requires
        // changing these indices.
        super(dataBindingComponent, view, 0, (TextView) bindings[4], (TextView) bindings[2], (View) bindings[3], (Flow) bindings[7], (View) bindings[8],
                (TextView) bindings[6], (TextView) bindings[1], (View) bindings[5]);
        // Set to -1 so hasPendingBindings reports true until invalidateAll stores 1 and requests a
        // rebind.
        this.mDirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        // Storing this binding under R.id.dataBinding on the root lets the view be mapped back to
        // its binding.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
}
