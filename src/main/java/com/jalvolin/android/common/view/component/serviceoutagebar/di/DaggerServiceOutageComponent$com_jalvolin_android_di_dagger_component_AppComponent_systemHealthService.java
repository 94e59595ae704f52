/*
 * Exposes the system health service held by an AppComponent as a javax.inject Provider, for code
 * that asks for a provider instead of the service itself. Each get call goes back to the
 * component, and nothing is cached here.
 */
package com.jalvolin.android.common.view.component.serviceoutagebar.di;

import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.android.domain.systemhealth.SystemHealthService;

import java.util.Objects;

import javax.inject.Provider;

public class DaggerServiceOutageComponent$com_jalvolin_android_di_dagger_component_AppComponent_systemHealthService
    implements Provider<SystemHealthService> {

  public final AppComponent appComponent;

  public DaggerServiceOutageComponent$com_jalvolin_android_di_dagger_component_AppComponent_systemHealthService(
      AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public SystemHealthService get() {
    SystemHealthService service = appComponent.systemHealthService();
    // A null from the component becomes an immediate NullPointerException with this message
    // instead of being passed on to the caller.
    Objects.requireNonNull(service, "Cannot return null from a non-@Nullable component method");
    return service;
  }

}
