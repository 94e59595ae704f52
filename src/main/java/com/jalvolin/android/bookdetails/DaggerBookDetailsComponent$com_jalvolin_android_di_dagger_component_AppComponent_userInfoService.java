/*
 * Exposes the parent AppComponent's UserInfoService as a raw Provider, resolving the service only
 * when get() runs and refusing a null result.
 */
package com.jalvolin.android.bookdetails;

import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.android.domain.userinfo.UserInfoService;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public class DaggerBookDetailsComponent$com_jalvolin_android_di_dagger_component_AppComponent_userInfoService implements Provider {
  public final AppComponent appComponent;

  public DaggerBookDetailsComponent$com_jalvolin_android_di_dagger_component_AppComponent_userInfoService(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    // Asked on every call; nothing is cached in this wrapper.
    UserInfoService service = appComponent.userInfoService();
    // A null service throws NullPointerException with this message instead of being returned.
    Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable component method");
    return service;
  }
}
