/*
 * Builds the Hilt fragment component and a wrapped context for ServiceOutageBarFragment, and
 * injects the fragment on attach. Both onAttach overloads first call initializeComponentContext,
 * which sets componentContext and disableGetContextFix together only once. They then inject behind
 * the shared injected flag, so the fragment is injected a single time even when both overloads
 * run. getContext and onGetLayoutInflater hand out that wrapper instead of the raw host context,
 * so callers and inflated views see the component context.
 */
package com.jalvolin.android.serviceoutage;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_ServiceOutageBarFragment extends Fragment implements GeneratedComponentManager<Object> {
  public ContextWrapper componentContext;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Read from the host context in initializeComponentContext and stays false until then.
   */
  public boolean disableGetContextFix;

  public boolean injected = false;

  /**
   * Returns the fragment component, creating its {@link FragmentComponentManager} on first use.
   */
  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  // Returns null while detached unless the get-context fix is disabled.
  @Override
  @Nullable
  public final Context getContext() {
    // Example: after detach, super.getContext() is null; with this flag false the method returns
    // null, and with it true the earlier wrapper is still returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      // Because of the null check, a later attach keeps the first wrapper; the check in
      // onAttach(Activity) ensures that wrapper belongs to the same activity.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((ServiceOutageBarFragment_GeneratedInjector) this.generatedComponent()).injectServiceOutageBarFragment((ServiceOutageBarFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloned so views inflated by this fragment get the component-aware context rather than the
    // host's.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  public final void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapperContext = componentContext;
    // Fails with the message when an earlier wrapper's activity differs from the new one, such as
    // a fragment reattached to a new activity instance.
    Preconditions.checkState(
      wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((ServiceOutageBarFragment_GeneratedInjector) this.generatedComponent()).injectServiceOutageBarFragment((ServiceOutageBarFragment) this);
    }
  }
}
