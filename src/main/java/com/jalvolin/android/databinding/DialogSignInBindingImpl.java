/*
 * Builds the sign-in dialog binding. The static table gives 20 view ids the slots 1 to 20,
 * mapBindings fills a 21-slot array from the inflated tree, and the private constructor casts
 * twelve of those slots into the parent's fields. The root RelativeLayout sits in slot 0. The
 * binding then tags the root with itself and invalidates; with no variables, mDirtyFlags only
 * marks a pending rebind.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.jalvolin.android.R;

public final class DialogSignInBindingImpl extends DialogSignInBinding {
    /**
     * Each id gets a fixed slot; the constructor below reads views by these numbers.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.loadingContainer, 1);
        sViewsWithIds.put(R.id.loadingDialogMessageTv, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
        sViewsWithIds.put(R.id.content_container, 4);
        sViewsWithIds.put(R.id.login_container, 5);
        sViewsWithIds.put(R.id.logo, 6);
        sViewsWithIds.put(R.id.image_container, 7);
        sViewsWithIds.put(R.id.email_logo, 8);
        sViewsWithIds.put(R.id.divider1, 9);
        sViewsWithIds.put(R.id.sign_in_email, 10);
        sViewsWithIds.put(R.id.image_container2, 11);
        sViewsWithIds.put(R.id.password_logo, 12);
        sViewsWithIds.put(R.id.divider2, 13);
        sViewsWithIds.put(R.id.layoutTextInput, 14);
        sViewsWithIds.put(R.id.password, 15);
        sViewsWithIds.put(R.id.login_compose_container, 16);
        sViewsWithIds.put(R.id.laptop_image, 17);
        sViewsWithIds.put(R.id.active_account_needed_text, 18);
        sViewsWithIds.put(R.id.sign_up_in_app_unavailable, 19);
        sViewsWithIds.put(R.id.skip_login_button, 20);
    }

    public DialogSignInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 21 is the root's slot 0 plus 20 registered ids. It must stay larger than every slot
        // number in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }
    private DialogSignInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent constructor, not slot order: contentContainer is slot
        // 4 and loadingContainer is slot 1. Using the wrong slot either throws ClassCastException
        // or hands over the wrong view, as with the two edit texts in slots 10 and 15.
        super(bindingComponent, root, (android.widget.ScrollView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.compose.ui.platform.ComposeView) bindings[16]
            , (android.widget.ImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[15]
            , (android.widget.ImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[10]
            , (androidx.constraintlayout.widget.Group) bindings[19]
            , (android.widget.TextView) bindings[20]
            );
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding recover this binding from the root view.
        root.setTag(R.id.dataBinding, this);
        // Schedules the first executeBindings, which only clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit in use marks that a rebind is pending.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all the work there is, because the layout binds no values.
            mDirtyFlags = 0;
        }
    }
}
