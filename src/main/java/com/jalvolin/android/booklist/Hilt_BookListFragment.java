/*
 * Wraps the fragment's host context through Hilt's FragmentComponentManager. On first attach, it
 * sets the navigation controller, analytics tracker and user book dependency from the singleton
 * component reached through generatedComponent(). Both onAttach overloads run initContext before
 * inject, and the injected flag limits injection to one run.
 */
package com.jalvolin.android.booklist;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import booklistinjection.BookListFragmentInjector;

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

public abstract class Hilt_BookListFragment extends NavigationBaseFragment {
    public ContextWrapper componentContext;
    /**
     * Copied from FragmentGetContextFix.isFragmentGetContextFixDisabled when the wrapper is made.
     * When true, getContext keeps returning the wrapper after super.getContext() turns null.
     */
    public boolean contextCreated;
    public boolean injected = false;

    @Override
    public final Context getContext() {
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
        // Only a wrapper already bound to another activity makes this false. A first attach, which
        // has no wrapper, always passes.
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
        // A new wrapper is built on each call around the inflater's context, so inflated views are
        // bound to this fragment rather than to componentContext.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            // Set first so that later attaches skip the lookups entirely.
            this.injected = true;
            BookListFragmentInjector injector = (BookListFragmentInjector) generatedComponent();
            BookListFragment fragment = (BookListFragment) this;
            // Casting to ActivityComponentImpl throws ClassCastException if generatedComponent()
            // returns any other type.
            SingletonComponentImpl singletonComponent = ((ActivityComponentImpl) injector).singletonComponent;
            fragment.navigationController = (NavigationController) singletonComponent.navigationControllerProvider.get();
            fragment.analyticsTracker = (AnalyticsTracker) singletonComponent.analyticsTrackerProvider.get();
            fragment.userBookDependency = (UserBookDependency) singletonComponent.userBookDependencyProvider.get();
        }
    }
}
