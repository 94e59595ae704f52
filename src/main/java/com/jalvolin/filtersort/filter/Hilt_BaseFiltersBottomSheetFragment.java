/*
 * Wires Hilt injection into the filters bottom sheet fragment. On attach, the host context is
 * wrapped once in a FragmentContextWrapper. inject() then reads the generated component a single
 * time, casts it to the entry point and to ActivityComponent, and fills the fragment's
 * viewModelFactory and tracker. getContext hands out the wrapper instead of the plain context, and
 * onGetLayoutInflater clones the inflater around a wrapper so inflated views see it too. Because
 * componentContext and injected are set only once, a repeated attach reuses them, and
 * onAttach(Activity) checks that the repeat is for the same activity.
 */
package com.jalvolin.filtersort.filter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.analytics.BookListCallbacks;
import miretor.BaseFiltersEntryPoint;
import app.di2.ActivityComponent;
import di.AppComponent;
import app.cynelia.DummyMediaDrm;

import com.jalvolin.common.dialog.BaseBottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import app.util.n;

public abstract class Hilt_BaseFiltersBottomSheetFragment extends BaseBottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Created lazily by componentManager(). It is volatile so that the unlocked first check of the
   * double-checked lock sees a fully built instance.
   */
  public volatile FragmentComponentManager componentManager;

  /**
   * Read from the host context when componentContext is first built. When true, getContext keeps
   * returning the wrapper even after the fragment's own context has become null.
   */
  public boolean disableGetContextFix;

  /**
   * Lets both onAttach overloads call inject() while the fields are filled only once.
   */
  public boolean injected = false;

  public final Object componentManagerLock = new Object();

  public ViewComponentManager.FragmentContextWrapper componentContext;

  /**
   * Get the component manager associated with this Fragment.
   */
  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: only the first caller creates the manager, and later callers skip
    // the lock.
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
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // With no base context and the flag false, callers get null as for a detached fragment.
    // Otherwise the wrapper is built on demand and returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // This runs after super.onAttach, so that super.getContext() inside initializeComponentContext
    // is the attached context.
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper componentContext = this.componentContext;
    // The condition passed here holds on a first attach, when no wrapper exists yet, or when the
    // existing wrapper resolves to this same activity.
    n.g(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone carries a wrapper bound to this fragment, so views inflated through it get that
    // context.
    return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory is layered over the default factory supplied by the superclass.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
  public void inject() {
    if (!injected) {
      injected = true;
      // The generated component is cast both to the entry point and to ActivityComponent; its
      // component field supplies the tracker provider.
      BaseFiltersEntryPoint gbeHiltEntryPoint = ((BaseFiltersEntryPoint) generatedComponent());
      // This cast requires the concrete object to be a BaseFiltersBottomSheetFragment, so this
      // class works only as that fragment's superclass.
      com.jalvolin.filtersort.filter.BaseFiltersBottomSheetFragment injectedFrag = ((BaseFiltersBottomSheetFragment) this);
      AppComponent component = ((ActivityComponent) gbeHiltEntryPoint).component;

      // A new DummyMediaDrm is created here rather than taken from the component.
      injectedFrag.viewModelFactory = new DummyMediaDrm();
      injectedFrag.tracker = (BookListCallbacks) component.trackerProvider.get();
    }
  }
}
