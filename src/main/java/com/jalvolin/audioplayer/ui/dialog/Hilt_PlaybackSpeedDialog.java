/*
 * Gives PlaybackSpeedDialog its dependencies through Hilt. On the first attach, the host context
 * is wrapped so that it and the layout inflater resolve through the fragment's component. That
 * component is then cast to PlaybackSpeedDialog_GeneratedInjector and the dialog is injected once.
 * The component manager is made lazily and shared by every caller of generatedComponent().
 */
package com.jalvolin.audioplayer.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.ui.TransparentBottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_PlaybackSpeedDialog extends TransparentBottomSheetDialogFragment implements GeneratedComponentManager {
  public ContextWrapper componentContext;

  /**
   * Volatile so that the unlocked first check in generatedComponent() only ever sees a fully built
   * manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean disableGetContextFix;

  /**
   * Set before injecting, so that the two onAttach overloads inject only once between them,
   * whichever runs first.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Double-checked: the lock is taken only while no manager exists, and the second check keeps
    // two threads from each making one.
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
  public final Context getContext() {
    // A detached fragment with the flag clear reports no context. Otherwise the wrapper is
    // returned, and since it is kept once made, it can outlive the attach.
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
      ((PlaybackSpeedDialog_GeneratedInjector) generatedComponent()).injectPlaybackSpeedDialog((PlaybackSpeedDialog) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by the dialog get a context that resolves through the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    final ContextWrapper wrapper = componentContext;
    // A wrapper from an earlier attach must belong to this same activity, so a fragment reattached
    // to another activity fails here.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((PlaybackSpeedDialog_GeneratedInjector) generatedComponent()).injectPlaybackSpeedDialog((PlaybackSpeedDialog) this);
    }
  }
}
