/*
 * Builds the system push-notification settings binding from an inflated view array and keeps one
 * dirty-flag word for the data-binding rebind cycle. The public constructor maps tagged views into
 * six slots. The private constructor casts those slots into the base fields, clears the view tags
 * and schedules a first rebind. Because the layout has no variables or observable fields,
 * executeBindings only clears the flags.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ViewPushNotificationSettingsSystemBindingImpl extends ViewPushNotificationSettingsSystemBinding {

    public long mDirtyFlags = -1L;

    public ViewPushNotificationSettingsSystemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] bindings) {
        this(bindingComponent, bindings, ViewDataBinding.mapBindings(bindingComponent, bindings, 6));
    }

    private ViewPushNotificationSettingsSystemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] views, @NonNull Object[] bindings) {
        // Slots follow the layout's binding indices, not the field order: slot 0 is the
        // notification information view and slot 3 is the description.
        super(bindingComponent, views[0]
                , (TextView) bindings[3], (TextView) bindings[5], (View) bindings[0], (TextView) bindings[1], (View) bindings[4]
                , (TextView) bindings[2]);
        this.deviceSettingDescription.setTag(null);
        this.goToSettings.setTag(null);
        this.notificationInformation.setTag(null);
        this.pushNotificationSettingTitle.setTag(null);
        this.separatorGoToSettings.setTag(null);
        this.systemPushOnOrOff.setTag(null);
        setRootTag(views);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Setting bit 0 marks the binding dirty, so hasPendingBindings reports true until
                // executeBindings resets the word to zero.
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
    return false;
  }
}
