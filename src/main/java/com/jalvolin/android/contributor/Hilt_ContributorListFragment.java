/*
 * Supplies the contributor list fragment with a Hilt-wrapped context. Once per instance, it also
 * supplies the navigation controller and analytics tracker taken from the singleton component.
 * Attaching builds the wrapper through initContext and then runs inject. getContext returns that
 * same wrapper, or null when there is no host and contextCreated is false.
 */
package com.jalvolin.android.contributor;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import contributorinjection.ContributorListFragmentInjector;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.jalvolin.common.navigation.NavigationBaseFragment;

import navigation.NavigationController;

import di.ActivityComponentImpl;
import di.SingletonComponentImpl;

import app.analytics.AnalyticsTracker;

public abstract class Hilt_ContributorListFragment extends NavigationBaseFragment {
    /**
     * Created lazily by initContext and kept afterwards; later attaches reuse it rather than
     * rebuilding it.
     */
    public ContextWrapper componentContext;
    public boolean contextCreated;
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // When the fragment is not yet attached, the super context is null and the flag is false,
        // so this returns null. Once the fragment is attached, the wrapper is created if needed
        // and returned.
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
        // Fails with the given message when a re-attach brings a different activity from the one
        // the wrapper was built for.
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
    public final void inject() {
        if (!this.injected) {
            // Marked before the lookups so that a second attach cannot assign the fields again.
            this.injected = true;
            ContributorListFragmentInjector injector = (ContributorListFragmentInjector) generatedComponent();
            // Throws ClassCastException unless this instance is a ContributorListFragment.
            ContributorListFragment fragment = (ContributorListFragment) this;
            SingletonComponentImpl singletonComponent = ((ActivityComponentImpl) injector).singletonComponent;
            fragment.navigationController = (NavigationController) singletonComponent.navigationControllerProvider.get();
            fragment.analyticsTracker = (AnalyticsTracker) singletonComponent.analyticsTrackerProvider.get();
        }
    }
}
