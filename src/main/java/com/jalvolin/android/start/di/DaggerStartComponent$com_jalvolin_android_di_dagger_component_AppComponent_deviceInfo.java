/*
 * Adapts AppComponent's deviceInfo() accessor to a javax.inject Provider, asking the component
 * again on every get() call.
 */
package com.jalvolin.android.start.di;

import com.jalvolin.android.common.device.DeviceInfo;
import com.jalvolin.android.di.dagger.component.AppComponent;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public class DaggerStartComponent$com_jalvolin_android_di_dagger_component_AppComponent_deviceInfo
    implements Provider<DeviceInfo> {
  public final AppComponent appComponent;

  public DaggerStartComponent$com_jalvolin_android_di_dagger_component_AppComponent_deviceInfo(
      AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public DeviceInfo get() {
    DeviceInfo info = appComponent.deviceInfo();
    // Throws a NullPointerException with this message if the component hands back null, because
    // the accessor is not declared @Nullable.
    Preconditions.checkNotNull(info, "Cannot return null from a non-@Nullable component method");
    return info;
  }
}
