/*
 * Base for MyBooksFragment that wires the fragment into Hilt when it attaches. Either onAttach
 * overload builds componentContext, a wrapper over the host context tied to this fragment. Then,
 * once only, it injects the fragment through the component from generatedComponent, cast to
 * MyBooksFragment_GeneratedInjector. getContext and onGetLayoutInflater hand out wrapped contexts
 * so lookups and inflated views reach the fragment's component. The FragmentComponentManager is
 * created lazily under a lock, and ViewModel factories come from Hilt's fragment factory.
 */
package com.jalvolin.android.mybooks;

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
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

@SuppressWarnings("All")
public abstract class Hilt_MyBooksFragment extends Fragment implements GeneratedComponentManager {

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Shared by both onAttach overloads, so whichever runs second skips injection.
   */
  public boolean injected = false;

  // Should be injected in onAttach, but may be used sooner.
  public ContextWrapper componentContext;

  // Used in order to support previous behavior where getContext could return null
  public boolean disableGetContextFix;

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

  /**
   * Returns null while the fragment is not attached, unless the context fix is disabled;
   * otherwise returns the wrapped component context.
   */
  @Override
  public final Context getContext() {
    // Before the first attach, disableGetContextFix is still false, so a detached fragment returns
    // null here, as plain Fragment.getContext does. If the fix is disabled, the code falls through
    // to the cached wrapper instead.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned into a wrapper context, so views inflated for this fragment resolve
    // through its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final void initializeComponentContext() {
    // Runs its body only once: later calls keep the first wrapper and the flag read alongside it.
    if (componentContext == null) {
      Context parentContext = super.getContext();
      componentContext = FragmentComponentManager.createContextWrapper(parentContext, this);
      // The flag is taken from the parent context passed at first initialization.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(parentContext);
    }
  }

  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // Injection must follow initializeComponentContext because the component is created for this
    // fragment after its context wrapper exists.
    if (!injected) {
      injected = true;
      ((MyBooksFragment_GeneratedInjector) generatedComponent()).injectMyBooksFragment((MyBooksFragment) this
      );
    }
  }

  @SuppressWarnings("deprecation")
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // If a wrapper already exists, its activity must be the one now attaching; otherwise the check
    // fails rather than reusing a wrapper tied to the earlier activity.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!injected) {
      injected = true;
      ((MyBooksFragment_GeneratedInjector) generatedComponent()).injectMyBooksFragment((MyBooksFragment) this
      );
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory receives the superclass default factory as its fallback.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
