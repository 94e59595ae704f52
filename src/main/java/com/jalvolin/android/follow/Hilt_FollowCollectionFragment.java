/*
 * Gives the follow collection fragment a Hilt-wrapped context and a Hilt view model factory. On
 * first attach, it also supplies the fragment's collection dependency and tracker. The class holds
 * its own FragmentComponentManager, created lazily under a lock and reached through
 * generatedComponent(). onAttach builds the context wrapper with initContext, and then inject
 * reads the singleton component behind that manager.
 */
package com.jalvolin.android.follow;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import di.ActivityComponentImpl;
import di.SingletonComponentImpl;

import app.analytics.AnalyticsTracker;

import followinjection.FollowCollectionFragmentInjector;

public abstract class Hilt_FollowCollectionFragment extends Fragment implements GeneratedComponentManagerHolder {
    public ContextWrapper componentContext;
    /**
     * Volatile so that the manager assigned inside the lock is seen fully constructed by readers
     * that skip the lock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean contextCreated;
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // With the host gone but contextCreated true, super.getContext() is null, yet the saved
        // wrapper is still returned. With no host and the flag false, null is returned.
        if (super.getContext() == null && !this.contextCreated) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    public final void initContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextCreated = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean sameContext = true;
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameContext = false;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            // The second null check under the lock keeps two threads that both saw null from
            // creating two managers.
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass factory to Hilt's DefaultViewModelFactories, which returns the
        // factory this fragment uses by default.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        if (!this.injected) {
            // Set before the lookups so that a repeated attach assigns nothing.
            this.injected = true;
            FollowCollectionFragmentInjector injector = (FollowCollectionFragmentInjector) generatedComponent();
            FollowCollectionFragment fragment = (FollowCollectionFragment) this;
            SingletonComponentImpl singletonComponent = ((ActivityComponentImpl) injector).singletonComponent;
            // Obtained by calling a method on the singleton component, not from a provider like
            // the tracker below.
            fragment.collectionDependency = singletonComponent.createCollectionDependency();
            fragment.tracker = (AnalyticsTracker) singletonComponent.analyticsTrackerProvider.get();
        }
    }
}
