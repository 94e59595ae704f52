/*
 * Adds Hilt injection to an AndroidX fragment, inlining the injection step in both onAttach
 * overloads. Each overload checks the injected flag, casts the component to
 * ProfileFragment_GeneratedInjector and injects this as a ProfileFragment. generatedComponent()
 * builds the FragmentComponentManager lazily under componentManagerLock. getContext and the layout
 * inflater return wrappers from FragmentComponentManager.createContextWrapper.
 */
package com.jalvolin.android.settings;

import android.content.ContextWrapper;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_ProfileFragment extends Fragment implements GeneratedComponentManager {

  /**
   * Volatile so the unlocked check in generatedComponent() is safe to read across threads.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Shared by both onAttach overloads; the first one to run injects, and the other skips.
   */
  public boolean injected = false;

  @Override
  public final void onAttach(Context context) {
    // AndroidX Fragment.onAttach(Context) invokes onAttach(Activity) for an activity host, so the
    // block below usually finds injected already true.
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ProfileFragment_GeneratedInjector injector = (ProfileFragment_GeneratedInjector) generatedComponent();
      // The cast throws ClassCastException unless this instance is a ProfileFragment.
      ProfileFragment fragment = (ProfileFragment) this;
      injector.injectProfileFragment(fragment);
    }
  }

  public ContextWrapper componentContext;
  /**
   * Set once from FragmentGetContextFix for the host context; when true, getContext returns the
   * wrapper even with no host context.
   */
  public boolean disableGetContextFix;

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // A Hilt fragment must not be attached again to a different activity.
    final ContextWrapper componentContext = this.componentContext;
    Preconditions.checkState(componentContext == null
        || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ProfileFragment_GeneratedInjector injector = (ProfileFragment_GeneratedInjector) generatedComponent();
      ProfileFragment fragment = (ProfileFragment) this;
      injector.injectProfileFragment(fragment);
    }
  }

  @Override
  public final Context getContext() {
    // With no host context and the flag false the fragment reports no context; otherwise the
    // wrapper is built if needed and returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext =  FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read together with the wrapper, so both reflect the same first host context.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning with a fresh wrapper gives inflated views a context bound to this fragment.
    return superInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(superInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // The lock is taken only while the manager is still null, and the inner check makes sure a
    // single instance is assigned.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The framework's default factory is passed in and wrapped, so view models can be created
    // through the Hilt fragment factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
