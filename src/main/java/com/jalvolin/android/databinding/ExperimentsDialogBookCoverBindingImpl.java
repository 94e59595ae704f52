/*
 * Maps an inflated view tree onto the book-cover binding. mapBindings fills six slots, slot 0 with
 * the root and slots 1 to 5 from the static id table, and the private constructor casts each slot
 * into the superclass. Dirty tracking is one bit: invalidateAll sets 0x1 and calls requestRebind,
 * and executeBindings only clears it.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.jalvolin.android.R;

@SuppressWarnings("unused")
public class ExperimentsDialogBookCoverBindingImpl extends ExperimentsDialogBookCoverBinding {
    /**
     * textView4 and textView6 take slots 4 and 5, so they are located and passed on even though
     * the superclass drops them.
     */
    public static final SparseIntArray sViewsWithIds;

    public final ConstraintLayout mboundView0;

    /**
     * Starts at -1, so hasPendingBindings returns true until executeBindings first runs.
     */
    public long mDirtyFlags = -1;

    static {
        final SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(R.id.bookCover, 1);
        sViewsWithIds.put(R.id.bookCover2, 2);
        sViewsWithIds.put(R.id.randomCover, 3);
        sViewsWithIds.put(R.id.textView4, 4);
        sViewsWithIds.put(R.id.textView6, 5);
    }

    public ExperimentsDialogBookCoverBindingImpl(DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ExperimentsDialogBookCoverBindingImpl(DataBindingComponent bindingComponent,
            @NonNull View root, Object[] bindings) {
        // Here slot order matches argument order, slots 1 through 5 in turn.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1],
                (android.widget.ImageView) bindings[2],
                (android.widget.Button) bindings[3],
                (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[5]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Runs as the last step of construction, after every field is set, so the rebind it
        // requests sees a complete object.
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
    // Any id returns true, and nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }
}
