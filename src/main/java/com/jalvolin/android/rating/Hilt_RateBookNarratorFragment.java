/*
 * Hilt base for RateBookNarratorFragment: on attach it wraps the host context in a component-aware
 * ContextWrapper, injects the fragment once through a lazily built FragmentComponentManager, and
 * hands that wrapper out from getContext and the layout inflater. initializeComponentContext first
 * runs in onAttach, and getContext relies on it having run. ViewModels come from Hilt's fragment
 * factory.
 */
package com.jalvolin.android.rating;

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

public abstract class Hilt_RateBookNarratorFragment extends Fragment implements GeneratedComponentManager<Object> {
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Built once from the first attached context and reused; onAttach(Activity) checks that the
   * activity behind it has not changed.
   */
  public android.content.ContextWrapper componentContext;

  /**
   * Read from the host context when the wrapper is made; when true, getContext keeps returning the
   * wrapper even after the fragment detaches.
   */
  public boolean disableGetContextFix;

  public boolean injected = false;

  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      // Same double-checked locking as the activity base: the volatile read skips the lock once
      // set, and the inner check prevents two managers.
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
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    android.content.ContextWrapper wrappedActivityContext = componentContext;
    // Rejects attaching to a different activity, because the stored wrapper would still point at
    // the first one.
    Preconditions.checkState(wrappedActivityContext == null || FragmentComponentManager.findActivity(wrappedActivityContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    // The flag survives later attaches, so injection runs only on the first attach.
    if (!injected) {
      injected = true;
      ((RateBookNarratorFragment_GeneratedInjector) generatedComponent()).injectRateBookNarratorFragment((RateBookNarratorFragment)this);
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((RateBookNarratorFragment_GeneratedInjector) generatedComponent()).injectRateBookNarratorFragment((RateBookNarratorFragment)this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a component-aware wrapper so views this fragment inflates see
    // Hilt's context.
    return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
  }

  @Override
  public final Context getContext() {
    // When detached, returns null like a plain Fragment unless disableGetContextFix was set.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }
}
