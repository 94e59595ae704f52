/*
 * Connects the contributor page fragment to its dependency graph when it attaches. Both onAttach
 * overloads call super and build a component context wrapper once. On first attach they take the
 * generated component from a lazily created FragmentComponentManager, reach its appComponent, and
 * store a newly created contributor dependency in the fragment's contributorDependency field. The
 * injected flag limits that assignment to once per fragment instance. getContext,
 * onGetLayoutInflater and the default ViewModel factory hand out Hilt-wrapped values.
 */
package com.jalvolin.android.contributor.page;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import app.di2.ActivityComponent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.util.PlaybackSpeedUtils;

import contributor.ContributorGeneratedInjector;


public abstract class Hilt_ContributorFragment extends Fragment implements GeneratedComponentManagerHolder {
   public volatile FragmentComponentManager componentManager;
   public final Object componentManagerLock = new Object();
   public boolean injected = false;
   public boolean hasBaseContext;
   public ContextWrapper componentContext;

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.ensureComponentContext();
      if (!this.injected) {
         this.injected = true;
         // The same component object is cast first to ContributorGeneratedInjector and then to
         // ActivityComponent to read appComponent. Both casts must hold, or a ClassCastException
         // ends the attach with injected already true.
         ContributorGeneratedInjector injector = (ContributorGeneratedInjector) this.generatedComponent();
         ((ContributorFragment) this).contributorDependency = ((ActivityComponent) injector).appComponent.createContributorDependency();
      }
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.componentContext;
      boolean sameActivity;
      // A wrapper tied to a different activity than the one now attaching makes checkState throw.
      // A null wrapper or the same activity passes.
      if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      Preconditions.checkState(
         sameActivity,
         "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
      );
      this.ensureComponentContext();
      if (!this.injected) {
         this.injected = true;
         ContributorGeneratedInjector injector = (ContributorGeneratedInjector) this.generatedComponent();
         ((ContributorFragment) this).contributorDependency = ((ActivityComponent) injector).appComponent.createContributorDependency();
      }
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   @Override
   public final Context getContext() {
      // Null only when detached and hasBaseContext is false. Otherwise it gets the cached wrapper,
      // built if absent.
      if (super.getContext() == null && !this.hasBaseContext) {
         return null;
      } else {
         this.ensureComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final FragmentComponentManager getComponentManager() {
      // Double-checked locking on the volatile field yields one manager per fragment even when
      // threads race on first use.
      if (this.componentManager == null) {
         Object lock = this.componentManagerLock;
         synchronized (lock) {
            if (this.componentManager == null) {
               this.componentManager = new FragmentComponentManager(this);
            }
         }
      }

      return this.componentManager;
   }

   public final void ensureComponentContext() {
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         // hasBaseContext is read once, alongside the wrapper, from
         // PlaybackSpeedUtils.hasBaseContext on the host context. When true, getContext keeps
         // returning the wrapper after detach.
         this.hasBaseContext = PlaybackSpeedUtils.hasBaseContext(super.getContext());
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // The clone's context wraps the original inflater with this fragment, so views inflated from
      // it see the fragment's component.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
