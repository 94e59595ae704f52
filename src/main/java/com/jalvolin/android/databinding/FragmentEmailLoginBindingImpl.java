/*
 * Builds the email login binding around two included layouts. sIncludes records that the root
 * (slot 0) contains view_login_email_sent in slot 1 and view_login_email in slot 2. mapBindings
 * fills a three-slot array with the root and the two nested bindings. invalidateAll,
 * hasPendingBindings and executeBindings each act on this binding and then on both children, so
 * the screen counts as clean only when all three are clean.
 */
package com.jalvolin.android.databinding;

import android.view.View;

import com.jalvolin.android.R;

public final class FragmentEmailLoginBindingImpl extends FragmentEmailLoginBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        // Index 0 is the parent view that holds the includes; the arrays line up by position, so
        // slot 1 pairs with view_login_email_sent and slot 2 with view_login_email.
        sIncludes.setIncludes(0, 
            new String[] {"view_login_email_sent", "view_login_email"},
            new int[] {1, 2},
            new int[] {com.jalvolin.android.R.layout.view_login_email_sent,
            com.jalvolin.android.R.layout.view_login_email});
    }
    public long mDirtyFlags = -1;

    public FragmentEmailLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root plus one per included layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, null));
    }
    private FragmentEmailLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (view_login_email) becomes emailSendLayout and slot 1 becomes emailSentLayout,
        // matching the parent's parameter order.
        super(bindingComponent, root, (com.jalvolin.android.databinding.ViewLoginEmailBinding) bindings[2]
            , (com.jalvolin.android.databinding.ViewLoginEmailSentBinding) bindings[1]
            );
        // Links each nested binding to this one, so its rebind requests go through the parent; the
        // null checks skip any slot that was not filled.
        if (emailSendLayout != null) {
            setContainedBinding(emailSendLayout);
        }
        if (emailSentLayout != null) {
            setContainedBinding(emailSentLayout);
        }
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit; hasPendingBindings only checks for a nonzero
                // value.
                mDirtyFlags = 0x4L;
        }
        // Invalidates the children as well, so a full refresh reaches their views too.
        emailSentLayout.invalidateAll();
        emailSendLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after this binding's own flags; pending work in either child still makes the
        // whole screen pending.
        if (emailSentLayout.hasPendingBindings()) {
            return true;
        }
        if (emailSendLayout.hasPendingBindings()) {
            return true;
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
            mDirtyFlags = 0;
        }
        // Runs each child's bindings now, in the same frame as the parent, sent layout first.
        executeBindingsOn(emailSentLayout);
        executeBindingsOn(emailSendLayout);
    }
}
