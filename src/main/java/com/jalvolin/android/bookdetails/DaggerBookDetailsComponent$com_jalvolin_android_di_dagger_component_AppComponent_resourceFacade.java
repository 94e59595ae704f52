/*
 * Turns the parent AppComponent's ResourceFacade into a Provider whose get() returns it as Object,
 * after checking that the component did not return null.
 */
package com.jalvolin.android.bookdetails;

import com.jalvolin.android.di.dagger.component.AppComponent;
import com.jalvolin.android.di.dagger.module.ResourceFacade;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public class DaggerBookDetailsComponent$com_jalvolin_android_di_dagger_component_AppComponent_resourceFacade implements Provider {
  public final AppComponent appComponent;

  public DaggerBookDetailsComponent$com_jalvolin_android_di_dagger_component_AppComponent_resourceFacade(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Object get() {
    // Asked anew on every get(); this class caches nothing.
    ResourceFacade facade = appComponent.resourceFacade();
    // Null from the component throws NullPointerException with this message instead of reaching
    // the caller.
    Preconditions.checkNotNull(facade, "Cannot return null from a non-@Nullable component method");
    return facade;
  }
}
