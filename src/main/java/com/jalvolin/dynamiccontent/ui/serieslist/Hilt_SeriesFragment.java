/*
 * Fills the series fragment's fields through dependency injection when it attaches. Both onAttach
 * overloads build the context wrapper once and then call inject. inject casts the inherited
 * generatedComponent to the series entry point and reads four values from its singleton component.
 * getContext and onGetLayoutInflater return wrapped contexts, and the injected flag keeps repeated
 * attaches from reassigning the fields.
 */
package com.jalvolin.dynamiccontent.ui.serieslist;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import seriesdi.SeriesFragmentEntryPoint;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.jalvolin.common.navigation.NavigationBaseFragment;

import navigation.NavigationController;

import di.ActivityComponentImpl;
import di.SingletonComponentImpl;

import app.analytics.AnalyticsTracker;

import userbook.UserBookDependency;

public abstract class Hilt_SeriesFragment extends NavigationBaseFragment {
    public ContextWrapper contextWrapper;
    public boolean injected = false;
    /**
     * Read once when the wrapper is made; it decides whether getContext returns null or the stored
     * wrapper once the host context is gone.
     */
    public boolean hasParentContext;

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Throws if an earlier wrapper belongs to a different activity than the one now attaching,
        // so one instance never serves two hosts.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            Context contextSuper = super.getContext();
            // Created only while no wrapper exists; nothing here resets it, so it outlives a
            // detach.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(contextSuper, this);
            this.hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Returns null only when detached and the flag is false; otherwise it returns the wrapper,
        // built on demand if attach has not run yet.
        if (super.getContext() == null && !this.hasParentContext) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    // Injects the fragment's dependencies once.
    @Override
    public final void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        SeriesFragmentEntryPoint seriesFragmentEntryPoint = (SeriesFragmentEntryPoint) generatedComponent();
        SeriesFragment seriesFragment = (SeriesFragment) this;
        // Requires the component to be an ActivityComponentImpl; the singleton component it holds
        // supplies every value assigned below.
        SingletonComponentImpl singletonComponent = ((ActivityComponentImpl) seriesFragmentEntryPoint).singletonComponent;
        seriesFragment.debugSettingsStorage = (NavigationController) singletonComponent.navigationControllerProvider.get();
        seriesFragment.viewModelFactory = (AnalyticsTracker) singletonComponent.analyticsTrackerProvider.get();
        // Unlike its neighbours, this value comes from a tracker() method on the component, not
        // from a provider's get().
        seriesFragment.tracker = singletonComponent.tracker();
        seriesFragment.imageLoader = (UserBookDependency) singletonComponent.userBookDependencyProvider.get();
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Inflated views get a context wrapped for this fragment instead of the plain inflater
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
