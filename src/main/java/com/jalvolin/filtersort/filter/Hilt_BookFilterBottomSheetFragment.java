/*
 * Repeats the Hilt context and injection setup one level down for the book filter fragment, using
 * its own fields injected3, disableGetContextFix2 and componentContext3 alongside the inherited
 * ones. inject() takes the generated component through BookFilterEntryPoint and fills the same
 * viewModelFactory and tracker fields. Because inject is overridden and final, any inherited
 * attach code that calls inject() reaches this version, and injected3 keeps the work to a single
 * run.
 */
package com.jalvolin.filtersort.filter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.analytics.BookListCallbacks;
import miretor.BookFilterEntryPoint;
import app.di2.ActivityComponent;
import di.AppComponent;
import app.cynelia.DummyMediaDrm;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.util.n;

public abstract class Hilt_BookFilterBottomSheetFragment extends BaseFiltersBottomSheetFragment {
  /**
   * This is a separate once-only flag; the inherited injected field is not read by this override.
   */
  public boolean injected3 = false;

  public boolean disableGetContextFix2;

  public ViewComponentManager.FragmentContextWrapper componentContext3;

  @Override
  public final Context getContext() {
    // When the superclass gives no context and disableGetContextFix2 is false, this returns null;
    // otherwise it returns this level's own wrapper.
    if (super.getContext() == null && !disableGetContextFix2) {
      return null;
    }
    initializeComponentContext2();
    return componentContext3;
  }

  @Override
  public final void onAttach(Context context) {
    // If the superclass attach ends in Hilt_BaseFiltersBottomSheetFragment.onAttach, its inject()
    // call already dispatches to the final override below, so the call after this one finds
    // injected3 true and does nothing.
    super.onAttach(context);
    initializeComponentContext2();
    inject();
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper componentContext = this.componentContext3;
    // The condition holds on a first attach or when componentContext3 resolves to the same
    // activity.
    n.g(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext2();
    inject();
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater from the superclass is cloned again around a wrapper bound to this fragment.
    return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
  }

  @Override
  public final void inject() {
    if (!injected3) {
      injected3 = true;
      BookFilterEntryPoint gbeHiltEntryPoint = ((BookFilterEntryPoint) generatedComponent());
      // The cast to BookFilterBottomSheetFragment means this override only works when that is the
      // concrete class.
      BaseFiltersBottomSheetFragment injectedFrag = ((BookFilterBottomSheetFragment) this);
      AppComponent component = ((ActivityComponent) gbeHiltEntryPoint).component;

      injectedFrag.viewModelFactory = new DummyMediaDrm();
      injectedFrag.tracker = (BookListCallbacks) component.trackerProvider.get();
    }
  }

  public final void initializeComponentContext2() {
    // Built once; both the wrapper and the flag come from whatever the superclass's getContext
    // returns at that moment.
    if (componentContext3 == null) {
      componentContext3 = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
      disableGetContextFix2 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
}
