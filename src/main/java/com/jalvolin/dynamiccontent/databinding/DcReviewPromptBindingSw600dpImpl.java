/*
 * Builds a DcReviewPromptBinding with the same ten-slot mapping as DcReviewPromptBindingImpl: the
 * root ConstraintLayout at 0 and the nine ids of sViewsWithIds at 1 to 9. The constructor hands
 * eight views to the parent, tags the root with this binding and marks it dirty. executeBindings
 * clears the flag and updates no view.
 */
package com.jalvolin.dynamiccontent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvolin.android.R;

public final class DcReviewPromptBindingSw600dpImpl extends DcReviewPromptBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These slot numbers match DcReviewPromptBindingImpl, so both classes fill the parent's
        // fields from the same indices.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bookshelf_background, 1);
        sViewsWithIds.put(R.id.creepy_guy, 2);
        sViewsWithIds.put(R.id.message_text, 3);
        sViewsWithIds.put(R.id.thumbs_group, 4);
        sViewsWithIds.put(R.id.yes_button, 5);
        sViewsWithIds.put(R.id.no_button, 6);
        sViewsWithIds.put(R.id.feedback_group, 7);
        sViewsWithIds.put(R.id.feedback_button, 8);
        sViewsWithIds.put(R.id.feedback_text, 9);
    }

    public DcReviewPromptBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root plus nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DcReviewPromptBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order is field order, not slot order. For example, noButton comes from
        // bindings[6] and thumbsGroup from bindings[4].
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (android.widget.ImageButton) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            );
        android.widget.ImageView bookshelfBackground = (android.widget.ImageView) bindings[1];
        android.widget.TextView feedbackText = (android.widget.TextView) bindings[9];
        // Slot 0 is both constraintLayout and the root, so this clears the root's plain tag. That
        // tag is separate from the keyed dataBinding tag.
        this.constraintLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit marks the whole layout stale before requestRebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero flag means the scheduled rebind has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
