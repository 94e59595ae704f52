/*
 * Binds the push notification settings screen: a NestedScrollView root, a ConstraintLayout holding
 * four included layouts that each have their own binding, and a toolbar. The constructor places
 * the inflated views into a ten-slot array, passes typed slots to the superclass, registers each
 * included binding as a child of this one and marks everything dirty. invalidateAll,
 * hasPendingBindings and executeBindings each handle this binding's own flag first and then the
 * four children, so a parent rebind also runs the children's pending work.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvolin.android.R;

public final class FragmentPushNotificationSettingsBindingImpl extends FragmentPushNotificationSettingsBinding{

    /**
     * Tells mapBindings that the view in slot 1 holds four included layouts, stored in slots 2 to
     * 5 in the order system, upcoming, following, offers.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps these view ids to slots 6 to 9, which, with the root and the includes, fills the ten
     * slots passed to mapBindings.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"view_push_notification_settings_system", "view_push_notification_settings_upcoming", "view_push_notification_settings_following", "view_push_notification_settings_offers"},
            new int[] {2, 3, 4, 5},
            new int[] {com.jalvolin.android.R.layout.view_push_notification_settings_system,
                com.jalvolin.android.R.layout.view_push_notification_settings_upcoming,
                com.jalvolin.android.R.layout.view_push_notification_settings_following,
                com.jalvolin.android.R.layout.view_push_notification_settings_offers});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 6);
        sViewsWithIds.put(R.id.toolbar_layout, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.notifications_title, 9);
    }

    public FragmentPushNotificationSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentPushNotificationSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must read the slot set up by the tables above: slot 0 is the root scroll view,
        // 2 to 5 the included bindings and 8 the toolbar.
        super(bindingComponent, root
            , (com.jalvolin.android.databinding.ViewPushNotificationSettingsFollowingBinding) bindings[4]
            , (com.jalvolin.android.databinding.ViewPushNotificationSettingsOffersBinding) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (com.jalvolin.android.databinding.ViewPushNotificationSettingsSystemBinding) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (com.jalvolin.android.databinding.ViewPushNotificationSettingsUpcomingBinding) bindings[3]
            );
        // Makes the included binding a child of this one, so a rebind it requests is routed
        // through this binding.
        setContainingBinding(this.following);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[1]).setTag(null);
        setContainingBinding(this.offers);
        this.scrollview.setTag(null);
        setContainingBinding(this.system);
        setContainingBinding(this.upcoming);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks this binding and each included binding dirty, then asks for a rebind;
     * hasPendingBindings stays true until executeBindings runs.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        system.invalidateAll();
        upcoming.invalidateAll();
        following.invalidateAll();
        offers.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // The own flag is read under the lock, and the children are queried after the lock is
        // released, in the same order executeBindings uses.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (system.hasPendingBindings()) {
            return true;
        }
        if (upcoming.hasPendingBindings()) {
            return true;
        }
        if (following.hasPendingBindings()) {
            return true;
        }
        if (offers.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports any id as set and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so no field change triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clears the own flag first, then runs each included binding's pending work in slot
            // order.
            mDirtyFlags = 0;
        }
        executeBindingsOn(system);
        executeBindingsOn(upcoming);
        executeBindingsOn(following);
        executeBindingsOn(offers);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
