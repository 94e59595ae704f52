/*
 * Base class for the email login fragment that connects it to Hilt. Either onAttach overload wraps
 * the host context, then injects the fragment on the first attach only. The injector comes from a
 * fragment component that is built only when first needed. getContext and the layout inflater hand
 * out the wrapper instead of the plain context, so inflation and lookups go through it. One
 * component manager, built under a lock, also backs the default view model factory.
 */
package com.jalvolin.android.signin.loginemail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_EmailLoginFragment extends Fragment implements GeneratedComponentManagerHolder {

  public Hilt_EmailLoginFragment() {
    super();
  }

  public Hilt_EmailLoginFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set before injecting, so a later attach through either overload skips injection.
   */
  public boolean injected = false;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      EmailLoginFragment_GeneratedInjector injector = (EmailLoginFragment_GeneratedInjector) generatedComponent();
      EmailLoginFragment fragment = (EmailLoginFragment) this;
      injector.injectEmailLoginFragment(fragment);
    }
  }

  /**
   * Built from the first attached context and kept afterwards; null before the first attach.
   */
  public ContextWrapper componentContext;
  /**
   * Read from the host context when the wrapper is first built; when true, getContext returns the
   * wrapper even after the fragment's own context has gone.
   */
  public boolean disableGetContextFix;

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // A Hilt fragment must not be attached again to a different activity.
    final ContextWrapper componentContext = this.componentContext;
    // Passes on the first attach, when no wrapper exists yet, or when the activity is the one the
    // existing wrapper came from; any other activity makes the check throw.
    Preconditions.checkState(componentContext == null
        || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      EmailLoginFragment_GeneratedInjector injector = (EmailLoginFragment_GeneratedInjector) generatedComponent();
      EmailLoginFragment fragment = (EmailLoginFragment) this;
      injector.injectEmailLoginFragment(fragment);
    }
  }

  @Override
  public final Context getContext() {
    // The plain context is null when the fragment is detached, so the wrapper is withheld unless
    // the flag says otherwise.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext =  FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned around a wrapper of itself, so inflated views see a context bound to
    // this fragment's component.
    return superInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(superInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Same double-checked locking as elsewhere: a volatile read first, then a locked recheck so
    // only one manager is ever stored.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
