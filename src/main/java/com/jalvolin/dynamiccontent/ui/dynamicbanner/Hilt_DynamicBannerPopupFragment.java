/*
 * Dialog-fragment base for DynamicBannerPopupFragment that supplies Hilt injection.
 * generatedComponent builds a FragmentComponentManager on first use. Either onAttach overload
 * creates the wrapped context and then injects the subclass through
 * DynamicBannerPopupFragment_GeneratedInjector, and the injected flag stops a second injection.
 * getContext returns the wrapper instead of the raw context. The layout inflater is cloned onto a
 * wrapper, so views the dialog inflates see the fragment's component. The default ViewModel
 * factory is passed through Hilt's fragment helper.
 */
package com.jalvolin.dynamiccontent.ui.dynamicbanner;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_DynamicBannerPopupFragment extends AppCompatDialogFragment
    implements GeneratedComponentManager {
  public volatile FragmentComponentManager componentManager;
  public final Object componentManagerLock = new Object();
  public boolean injected = false;
  @Override
  public final Object generatedComponent() {
    // Checking, then locking and checking again, means the volatile field is written at most once
    // even if callers race.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public ContextWrapper componentContext;

  public boolean disableGetContextFix;

  @Override
  public final Context getContext() {
    // A null raw context means the fragment is not attached; null is returned unless the stored
    // flag turned this check off.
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
    // componentContext and disableGetContextFix are set together here and never reset, so the
    // first attach decides both.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((DynamicBannerPopupFragment_GeneratedInjector) generatedComponent()).injectDynamicBannerPopupFragment((DynamicBannerPopupFragment) this);
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // componentContext is still null on the first attach; on any later attach the check demands
    // the same activity as before.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((DynamicBannerPopupFragment_GeneratedInjector) generatedComponent()).injectDynamicBannerPopupFragment((DynamicBannerPopupFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wrapping the inflater itself, rather than the context, keeps the inflater's own setup while
    // putting the component-aware wrapper in front of it.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
