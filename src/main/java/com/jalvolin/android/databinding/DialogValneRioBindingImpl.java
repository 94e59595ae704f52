/*
 * Builds the dialog binding from an inflated view tree. A static table maps each view id to a slot
 * index, ViewDataBinding.mapBindings fills a nine-slot array from the root, and the private
 * constructor casts each slot into the matching superclass field. Nothing is observed and no
 * variable is stored, so the rebind cycle tracks a single dirty bit, which invalidateAll sets and
 * executeBindings clears.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.jalvolin.android.R;

@SuppressWarnings("unused")
public class DialogValneRioBindingImpl extends DialogValneRioBinding {
    /**
     * Id-to-slot table shared by every instance. Slot 0 is kept for the root view, so the ids take
     * slots 1 to 8 and the array size passed to mapBindings is 9.
     */
    public static final SparseIntArray sViewsWithIds;

    public final ConstraintLayout mboundView0;

    /**
     * Starts at -1 (all bits set), so the binding reports pending work until the constructor's
     * invalidateAll narrows it to 0x1 and executeBindings clears it.
     */
    public long mDirtyFlags = -1;

    static {
        final SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.titleTv, 1);
        sViewsWithIds.put(R.id.firstMessageTv, 2);
        sViewsWithIds.put(R.id.paidDateTv, 3);
        sViewsWithIds.put(R.id.secondMessageTv, 4);
        sViewsWithIds.put(R.id.userSyncLoader, 5);
        sViewsWithIds.put(R.id.upgradeButton, 6);
        sViewsWithIds.put(R.id.alreadyUpgraded, 7);
        sViewsWithIds.put(R.id.closeButton, 8);
    }

    public DialogValneRioBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
        mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private DialogValneRioBindingImpl(DataBindingComponent bindingComponent, @NonNull View root,
        Object[] bindings) {
        // Slot order differs from argument order: slot 7 (alreadyUpgraded) is the first view
        // argument and slot 1 (titleTv) the sixth, so each cast must agree with the id table
        // above.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (android.widget.ProgressBar) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root view's own tag and then stores this binding on the root under
        // R.id.dataBinding, so the binding can be looked up from the view later.
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses; setting it marks the whole binding dirty
                // before requestRebind schedules executeBindings.
                mDirtyFlags = 0x1L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only clears the dirty flag.
            mDirtyFlags = 0;
        }
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable is stored; every id, known or not, gets true.
    boolean variableSet = true;
    return variableSet;
  }
}
