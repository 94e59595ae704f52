/*
 * Holds typed references to the six views of the system push-notification settings layout, so
 * callers reach them without lookups. A subclass finds the views and passes them to the
 * constructor, which stores each one once in a final field.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewPushNotificationSettingsSystemBinding extends ViewDataBinding {
  @NonNull

  public final TextView deviceSettingDescription;

  @NonNull

  public final TextView goToSettings;

  @NonNull

  public final View notificationInformation;

  @NonNull

  public final TextView pushNotificationSettingTitle;

  @NonNull

  public final View separatorGoToSettings;

  @NonNull

  public final TextView systemPushOnOrOff;

  public ViewPushNotificationSettingsSystemBinding(Object _bindingComponent, View _root,
      TextView deviceSettingDescription, TextView goToSettings, View notificationInformation,
      TextView pushNotificationSettingTitle, View separatorGoToSettings,
      TextView systemPushOnOrOff) {
    // The zero tells ViewDataBinding that this binding watches no observable fields, so no
    // field-change listeners are ever registered.
    super(_bindingComponent, _root, 0);
    this.deviceSettingDescription = deviceSettingDescription;
    this.goToSettings = goToSettings;
    this.notificationInformation = notificationInformation;
    this.pushNotificationSettingTitle = pushNotificationSettingTitle;
    this.separatorGoToSettings = separatorGoToSettings;
    this.systemPushOnOrOff = systemPushOnOrOff;
  }
}
