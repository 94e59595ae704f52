/*
 * Hilt base for BrareToPreviewBottomSheetDialog, layered over
 * TransparentBottomSheetDialogFragment. It lazily creates one fragment component manager and a
 * context wrapper, and triggers injection once during attach. getContext, onGetLayoutInflater and
 * getDefaultViewModelProviderFactory all answer through that manager or wrapper. Both onAttach
 * overloads share the injected flag, so the first one to run does the injection.
 */
package com.jalvolin.android.brareto;

import android.content.ContextWrapper;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.ui.TransparentBottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_BrareToPreviewBottomSheetDialog extends TransparentBottomSheetDialogFragment implements GeneratedComponentManager {
  /**
   * Double-checked locking on componentManagerLock, together with volatile, guarantees a single
   * manager even under concurrent generatedComponent calls.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public ContextWrapper componentContext;

  /**
   * When true, getContext returns the cached wrapper even after the host context goes null.
   */
  public boolean disableGetContextFix;

  public boolean injected = false;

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

  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Example: after detach, super.getContext() is null. With the fix on, this returns null; with
    // it off, the earlier wrapper is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // The shared flag stops a second injection when onAttach(Activity) also runs for the same
    // attach.
    if (!injected) {
      injected = true;
      // The component must implement this injector interface, or the cast throws
      // ClassCastException.
      BrareToPreviewBottomSheetDialog_GeneratedInjector injector = (BrareToPreviewBottomSheetDialog_GeneratedInjector) generatedComponent();
      BrareToPreviewBottomSheetDialog dialog = (BrareToPreviewBottomSheetDialog) this;
      injector.injectBrareToPreviewBottomSheetDialog();
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // If a wrapper already exists, its activity must match the new one. Otherwise checkState
    // throws IllegalStateException with the retained-fragment message.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      BrareToPreviewBottomSheetDialog_GeneratedInjector injector = (BrareToPreviewBottomSheetDialog_GeneratedInjector) generatedComponent();
      BrareToPreviewBottomSheetDialog dialog = (BrareToPreviewBottomSheetDialog) this;
      injector.injectBrareToPreviewBottomSheetDialog();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this clone see the component wrapper as their context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory wraps the superclass default, so injected ViewModels can be created.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
