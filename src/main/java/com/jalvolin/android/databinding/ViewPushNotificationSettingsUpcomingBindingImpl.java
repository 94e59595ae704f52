/*
 * Builds the upcoming-books notification settings binding from inflated views and tracks pending
 * work in a single dirty-flag word. The public constructor maps ten tagged views into slots. The
 * private constructor casts those slots into the base fields, clears their tags, tags the root and
 * requests a first rebind. No variables or observable fields exist, so a rebind only resets the
 * flags.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ViewPushNotificationSettingsUpcomingBindingImpl extends ViewPushNotificationSettingsUpcomingBinding {

    public long mDirtyFlags = -1L;

    public ViewPushNotificationSettingsUpcomingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] bindings) {
        // mapBindings fills ten slots. views[0] becomes the root, and the full array is passed on
        // so setRootTag can tag it.
        this(bindingComponent, bindings[0], ViewDataBinding.mapBindings(bindingComponent, bindings, 10), bindings);
    }

    private ViewPushNotificationSettingsUpcomingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings, @NonNull View[] views) {
        // Slot 0 goes to upcomingBooksTitle and slot 1 to upcomingNotificationsLayout, so the
        // layout's binding indices do not match the type-grouped parameter order. A wrong index
        // would cast a view to the wrong type or wire the wrong view to a field.
        super(root
                , (View) bindings[5], (View) bindings[1], (TextView) bindings[2], (TextView) bindings[6]
                , (TextView) bindings[9], (TextView) bindings[0], (SwitchCompat) bindings[3], (SwitchCompat) bindings[7]
                , (CircularProgressIndicator) bindings[4], (CircularProgressIndicator) bindings[8], bindingComponent);
        this.audioBookProgressBar.setTag(null);
        this.audioBookPushNotificationTitle.setTag(null);
        this.audioBookSettingsSwitch.setTag(null);
        this.ebookProgressBar.setTag(null);
        this.ebookPushNotificationTitle.setTag(null);
        this.ebookSettingsSwitch.setTag(null);
        this.separatorUpcomingBooks.setTag(null);
        this.upcomingBooksDescription.setTag(null);
        this.upcomingBooksTitle.setTag(null);
        this.upcomingNotificationsLayout.setTag(null);
        setRootTag(views);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change ever asks for a rebind.
    return false;
  }
}
