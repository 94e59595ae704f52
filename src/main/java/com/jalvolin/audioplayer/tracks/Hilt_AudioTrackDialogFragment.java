/*
 * Base for AudioTrackDialogFragment that connects the bottom sheet to a Hilt fragment component.
 * onAttach first wraps the host context and caches it in componentContext, then injects the
 * fragment once. getContext, the layout inflater and the default ViewModel factory are all routed
 * through that component, and the component manager is built on first use, at most once.
 */
package com.jalvolin.audioplayer.tracks;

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

public abstract class Hilt_AudioTrackDialogFragment extends TransparentBottomSheetDialogFragment implements GeneratedComponentManager {
  public ContextWrapper componentContext;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean disableGetContextFix;

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: after the first build the volatile field is read without taking the
    // lock, and only one manager is ever assigned.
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
    // When detached, super.getContext() is null and null is returned instead of the cached
    // wrapper, unless the fix was found disabled when the wrapper was first made.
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
    // The first attach creates the wrapper and later attaches keep it, which onAttach(Activity)
    // depends on when it checks the activity.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // One attach can call both onAttach overloads, so the flag stops the fragment from being
    // injected twice.
    if (!injected) {
      injected = true;
      ((AudioTrackDialogFragment_GeneratedInjector) generatedComponent()).injectAudioTrackDialogFragment((AudioTrackDialogFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflation uses a clone of the inflater whose context wraps the original and is tied to this
    // fragment, so inflated views see its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    final ContextWrapper wrapper = componentContext;
    // Reattaching to another activity fails here, because the cached wrapper still belongs to the
    // first activity and would hand out that activity's dependencies.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((AudioTrackDialogFragment_GeneratedInjector) generatedComponent()).injectAudioTrackDialogFragment((AudioTrackDialogFragment) this);
    }
  }
}
