/*
 * Builds the binding for the screen declared by FragmentBelvoVelBinding. The public constructor
 * walks the inflated view tree with mapBindings, using the static id table to place views into a
 * 21-slot array. It then casts the needed slots into the superclass fields. The layout has no
 * variables and no observed fields. Because of that, the dirty-flag cycle of invalidateAll,
 * hasPendingBindings and executeBindings only sets and clears a flag and never writes to a view.
 */
package com.jalvolin.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentBelvoVelBindingImpl extends FragmentBelvoVelBinding {

    /**
     * Maps a view id in the layout to its slot in the bindings array that mapBindings fills; slot
     * 0 is always the root. For example, consumption_bar goes to slot 8, which the constructor
     * casts to GaugeArcView. Some ids, such as app_bar, title or the separators, get a slot but
     * are never read back into a field.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.jalvolin.android.R.id.app_bar, 1);
        sViewsWithIds.put(com.jalvolin.android.R.id.toolbar, 2);
        sViewsWithIds.put(com.jalvolin.android.R.id.title, 3);
        sViewsWithIds.put(com.jalvolin.android.R.id.scrollview, 4);
        sViewsWithIds.put(com.jalvolin.android.R.id.current_period, 5);
        sViewsWithIds.put(com.jalvolin.android.R.id.my_consumption_information, 6);
        sViewsWithIds.put(com.jalvolin.android.R.id.hours_left_until_title, 7);
        sViewsWithIds.put(com.jalvolin.android.R.id.consumption_bar, 8);
        sViewsWithIds.put(com.jalvolin.android.R.id.hours_left_number, 9);
        sViewsWithIds.put(com.jalvolin.android.R.id.unlimited_hours, 10);
        sViewsWithIds.put(com.jalvolin.android.R.id.error, 11);
        sViewsWithIds.put(com.jalvolin.android.R.id.subscription_label, 12);
        sViewsWithIds.put(com.jalvolin.android.R.id.subscription_type, 13);
        sViewsWithIds.put(com.jalvolin.android.R.id.separator_consumption_information, 14);
        sViewsWithIds.put(com.jalvolin.android.R.id.listen_and_read, 15);
        sViewsWithIds.put(com.jalvolin.android.R.id.separator, 16);
        sViewsWithIds.put(com.jalvolin.android.R.id.questions_and_answers, 17);
        sViewsWithIds.put(com.jalvolin.android.R.id.separator_account_information, 18);
        sViewsWithIds.put(com.jalvolin.android.R.id.account_information, 19);
        sViewsWithIds.put(com.jalvolin.android.R.id.loader, 20);
    }

    /**
     * The 21 must be one more than the highest slot in sViewsWithIds (20, the loader), or
     * mapBindings would have no room for that view.
     */
    public FragmentBelvoVelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }
    /**
     * Each cast assumes the view at that slot has the stated type. If the layout and the id table
     * disagree, construction fails with a ClassCastException before the binding is usable.
     */
    private FragmentBelvoVelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.Button) bindings[19]
            , (com.jalvolin.common.view.GaugeArcView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[15]
            , (android.widget.ProgressBar) bindings[20]
            , (android.widget.Button) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[10]
            );
        ((androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]).setTag(null);
        // Tagging the root with the binding lets a later lookup on the same root return this
        // instance instead of binding the tree again.
        root.setTag(com.jalvolin.android.R.id.dataBinding, this);
        // This starts the first bind pass. The constructor itself leaves mDirtyFlags at all ones.
        invalidateAll();
    }

    /**
     * Any non-zero flag value marks work as pending. 0x1 is enough here because there are no
     * per-variable bits to set. The flag is written under the instance lock and then a deferred
     * rebind is scheduled.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock that invalidateAll and executeBindings use, so it never
     * sees a half-finished update.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so nothing is stored. Every variableId still gets true
     * back.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * With no observed fields there is nothing to react to, so it always returns false and never
     * triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the dirty flag. This layout has no expressions, so the pass leaves every view as
     * it was and hasPendingBindings reports false afterwards.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
