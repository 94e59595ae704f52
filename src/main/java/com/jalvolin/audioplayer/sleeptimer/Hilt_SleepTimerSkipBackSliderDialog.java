/*
 * Base for SleepTimerSkipBackSliderDialog that attaches a Hilt fragment component to the bottom
 * sheet. On attach, the host context is wrapped and kept in componentContext, and the dialog is
 * then injected once. getContext, the layout inflater and the default ViewModel factory all pass
 * through that component. The component manager is created on first use, no more than once per
 * instance.
 */
package com.jalvolin.audioplayer.sleeptimer;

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

public abstract class Hilt_SleepTimerSkipBackSliderDialog extends TransparentBottomSheetDialogFragment implements GeneratedComponentManager {
  public ContextWrapper componentContext;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean disableGetContextFix;

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // The volatile check avoids locking after the first build, and the second check inside the
    // lock keeps a concurrent caller from creating a second manager.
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
    // A detached fragment has a null base context, so null is returned instead of the old wrapper,
    // unless the flag read at first wrapping disabled this check.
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
    // The wrapper is built once per instance and kept across attaches, which is why
    // onAttach(Activity) checks that the activity has not changed.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // The flag is needed because both onAttach overloads may run during a single attach; it
    // ensures the dialog is injected only once.
    if (!injected) {
      injected = true;
      ((SleepTimerSkipBackSliderDialog_GeneratedInjector) generatedComponent()).injectSleepTimerSkipBackSliderDialog((SleepTimerSkipBackSliderDialog) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with a context that wraps the original one and is tied to this
    // dialog, so inflated views can reach its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    final ContextWrapper wrapper = componentContext;
    // Fails if the dialog is attached again to another activity, since componentContext would
    // still wrap the first activity and supply its dependencies.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((SleepTimerSkipBackSliderDialog_GeneratedInjector) generatedComponent()).injectSleepTimerSkipBackSliderDialog((SleepTimerSkipBackSliderDialog) this);
    }
  }
}
