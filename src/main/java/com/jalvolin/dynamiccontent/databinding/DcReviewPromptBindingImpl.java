/*
 * Builds a DcReviewPromptBinding from a ten-slot view array produced by mapBindings. Slot 0 is the
 * root ConstraintLayout, and slots 1 to 9 are the ids in sViewsWithIds. Eight of these views go to
 * the parent's fields. After tagging the root with itself, the binding sets its single dirty bit
 * and requests a rebind. That rebind clears the bit without touching any view.
 */
package com.jalvolin.dynamiccontent.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvolin.android.R;

public final class DcReviewPromptBindingImpl extends DcReviewPromptBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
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

    public DcReviewPromptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root plus the nine ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DcReviewPromptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order, so the slot indices jump. For example,
        // creepyGuy is slot 2, feedbackButton is slot 8 and yesButton is slot 5.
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
        // constraintLayout is the root view (slot 0), so this clears the root's plain tag. The
        // keyed tag set next is separate.
        this.constraintLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there are no bound expressions to track separately.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as set, and the value is not kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there are no cases, so a field change never triggers a rebind.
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
