/*
 * Concrete binding that finds the dialog's views by id in one pass and passes them to the base
 * constructor. sViewsWithIds gives each id an index into the array that mapBindings fills, and the
 * private constructor casts each slot to the expected view type. The layout binds no variables, so
 * binding only manages a dirty mask: invalidateAll sets it and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is nonzero, each under the binding's own
 * monitor.
 */
package com.jalvolin.contextmenu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

public final class DialogDownloadEditonsBindingImpl extends DialogDownloadEditonsBinding {
    /**
     * Slot 0 is not mapped here; the constructor reads it as the container.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Separator at 1 and separator_bottom at 13 are looked up but never passed to the base
        // class, so the binding exposes no field for them.
        sparseIntArray.put(R.id.separator, 1);
        sViewsWithIds.put(R.id.download_audiobook_button, 2);
        sViewsWithIds.put(R.id.download_audiobook_label, 3);
        sViewsWithIds.put(R.id.download_audiobook_size, 4);
        sViewsWithIds.put(R.id.download_audiobook_separator, 5);
        sViewsWithIds.put(R.id.download_ebook_button, 6);
        sViewsWithIds.put(R.id.download_ebook_label, 7);
        sViewsWithIds.put(R.id.download_ebook_size, 8);
        sViewsWithIds.put(R.id.download_ebook_separator, 9);
        sViewsWithIds.put(R.id.compound_download_button, 10);
        sViewsWithIds.put(R.id.compound_download_label, 11);
        sViewsWithIds.put(R.id.download_both_size, 12);
        sViewsWithIds.put(R.id.separator_bottom, 13);
    }

    public DialogDownloadEditonsBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // 14 is the array size: slot 0 for the container plus the 13 mapped ids.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 14, null, sViewsWithIds));
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the mask is the whole pass, since there are no expressions to evaluate.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this binding uses.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private DialogDownloadEditonsBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slots follow the id table; for example slot 10 is compound_download_button and slot 12
        // is download_both_size.
        super(dataBindingComponent, view, (LinearLayout) objArr[10], (TextView) objArr[11], (ConstraintLayout) objArr[0], (LinearLayout) objArr[2], (TextView) objArr[3], (View) objArr[5], (TextView) objArr[4], (TextView) objArr[12], (LinearLayout) objArr[6], (TextView) objArr[7], (View) objArr[9], (TextView) objArr[8]);
        // All bits start set so the binding is dirty from construction; invalidateAll below then
        // narrows the mask to 1.
        this.mDirtyFlags = -1L;
        this.container.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding so it can be found again
        // from that view.
        view.setTag(R.id.dataBinding, this);
        // Schedules the first binding pass through requestRebind.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id counts as set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field is registered, so no change requests a rebind.
        return false;
    }
}
