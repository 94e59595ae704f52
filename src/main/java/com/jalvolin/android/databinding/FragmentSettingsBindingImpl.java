/*
 * Builds the settings screen binding from 28 slots: the SwipeRefreshLayout root in slot 0 and
 * views found by id in slots 1 to 27. The constructor hands slots to the superclass in its
 * alphabetical parameter order, so the slot numbers jump around. There are no variables, so
 * invalidateAll sets the dirty flag and executeBindings clears it with no view updates in between.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.jalvolin.android.R;

public final class FragmentSettingsBindingImpl extends FragmentSettingsBinding {

    /**
     * Ids take slots 1 to 27 in the order listed; the size 28 passed to mapBindings is this count
     * plus the root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_compose_view, 1);
        sViewsWithIds.put(R.id.accountHeader, 2);
        sViewsWithIds.put(R.id.switchProfileButton, 3);
        sViewsWithIds.put(R.id.my_consumption, 4);
        sViewsWithIds.put(R.id.accountDetailsButton, 5);
        sViewsWithIds.put(R.id.account_group_separator, 6);
        sViewsWithIds.put(R.id.developerSettingsHeader, 7);
        sViewsWithIds.put(R.id.developerSettingsButtonLayout, 8);
        sViewsWithIds.put(R.id.developerSettingsButton, 9);
        sViewsWithIds.put(R.id.developer_bottom_separator, 10);
        sViewsWithIds.put(R.id.settingsHeader, 11);
        sViewsWithIds.put(R.id.bookFilterButton, 12);
        sViewsWithIds.put(R.id.downloadSettingsButton, 13);
        sViewsWithIds.put(R.id.notificationsSettingsButton, 14);
        sViewsWithIds.put(R.id.settings_header_separator, 15);
        sViewsWithIds.put(R.id.settings_support_header_text, 16);
        sViewsWithIds.put(R.id.faqButton, 17);
        sViewsWithIds.put(R.id.contactUsButton, 18);
        sViewsWithIds.put(R.id.feedbackButton, 19);
        sViewsWithIds.put(R.id.privacyPolicyButton, 20);
        sViewsWithIds.put(R.id.showAppInfoButton, 21);
        sViewsWithIds.put(R.id.restartAppButton, 22);
        sViewsWithIds.put(R.id.logoutHeader, 23);
        sViewsWithIds.put(R.id.logoutButton, 24);
        sViewsWithIds.put(R.id.bottom_container, 25);
        sViewsWithIds.put(R.id.licenseAcknowledgementLayout, 26);
        sViewsWithIds.put(R.id.appVersionTv, 27);
    }

    public FragmentSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, null, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument must read the slot of its matching id. For example, appVersionTv is the
        // fourth parameter and reads bindings[27] because R.id.appVersionTv maps to 27. Changing a
        // slot number in one place and not the other casts the wrong view, and that may only fail
        // at run time.
        super(bindingComponent, root
            , (android.widget.Button) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[27]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[18]
            , (android.view.View) bindings[10]
            , (android.widget.Button) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[19]
            , (androidx.compose.ui.platform.ComposeView) bindings[1]
            , (android.widget.TextView) bindings[26]
            , (android.widget.Button) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[22]
            , (android.widget.LinearLayout) bindings[11]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[3]
            );
        // Clears the root's mapping tag before this binding is stored as the root tag.
        this.settingsSwipeToRefreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Only 0x1 is ever set here, and any non-zero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included bindings, so only this binding's own flag decides the result.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing a value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The empty switch means no observable field is watched.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole bind pass: none of the views is written here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
