/*
 * Creates the ratings-screen binding from a CoordinatorLayout root. mapBindings fills nine slots
 * from the id table, with slot 0 as the root, and the private constructor passes slots 1 to 8 to
 * the superclass in its parameter order. There are no variables or nested bindings, so the dirty
 * state is one bit: invalidateAll sets 0x1 and asks for a rebind, and executeBindings only clears
 * it.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.jalvolin.android.R;

@SuppressWarnings("unused")
public class FragmentBookDetailsRatingsBindingImpl extends FragmentBookDetailsRatingsBinding {
    /**
     * Ids take slots 1 to 8; for example, toolbar maps to 2 and average_rating_container to 8.
     */
    public static final SparseIntArray sViewsWithIds;

    public final CoordinatorLayout mboundView0;

    /**
     * -1 keeps hasPendingBindings true from construction until the first executeBindings.
     */
    public long mDirtyFlags = -1;

    static {
        final SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.notifications_title, 3);
        sViewsWithIds.put(R.id.scrollview, 4);
        sViewsWithIds.put(R.id.root_layout, 5);
        sViewsWithIds.put(R.id.user_rating_container, 6);
        sViewsWithIds.put(R.id.separator, 7);
        sViewsWithIds.put(R.id.average_rating_container, 8);
    }

    public FragmentBookDetailsRatingsBindingImpl(DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private FragmentBookDetailsRatingsBindingImpl(DataBindingComponent bindingComponent,
            @NonNull View root, Object[] bindings) {
        // Slots are reordered to fit the alphabetical parameters: slot 8, the average container,
        // is the second view argument, and slot 2, the toolbar, is the seventh.
        super(bindingComponent, root, 0,
                (com.google.android.material.appbar.AppBarLayout) bindings[1],
                (androidx.fragment.app.FragmentContainerView) bindings[8],
                (android.widget.TextView) bindings[3],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[5],
                (android.widget.ScrollView) bindings[4],
                (android.view.View) bindings[7],
                (androidx.appcompat.widget.Toolbar) bindings[2],
                (androidx.fragment.app.FragmentContainerView) bindings[6]);
        // The root slot is cast to CoordinatorLayout, so a root of any other type would throw
        // ClassCastException here.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Runs last, after the root is tagged with this binding, so the requested rebind sees
        // every field set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable is stored; any id returns true.
    boolean variableSet = true;
    return variableSet;
  }
}
