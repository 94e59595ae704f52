/*
 * Injects the browser user book list fragment when it attaches, using the project's own
 * FragmentContextWrapper and ContextFlags. Each onAttach overload checks the host, builds the
 * wrapper once and runs inject. inject reaches the singleton component through the inherited
 * generatedComponent and assigns three provider values. getContext and onGetLayoutInflater hand
 * out wrapped contexts, and the injected flag makes inject run its body only once per instance.
 */
package com.jalvolin.userbooks.userbooklist.booklist;

import flags.ContextFlags;

import managers.FragmentComponentManager;
import managers.FragmentContextWrapper;

import checks.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import booklistdi.BrowserListEntryPoint;

import com.jalvolin.common.navigation.NavigationBaseFragment;

import navigation.NavigationController;

import di.ActivityComponentImpl;
import di.SingletonComponentImpl;

import analytics.AnalyticsTracker;

import userbook.UserBookDependency;

public abstract class Hilt_BrowserUserBookListFragment extends NavigationBaseFragment {
    public FragmentContextWrapper contextWrapper;
    public boolean injected = false;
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
        FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Fails when a wrapper already exists for another activity; a fragment attaching to
        // activity B after being wrapped for A stops here.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            Context contextSuper = super.getContext();
            // Made once; a later attach finds it non-null and keeps it.
            this.contextWrapper = new FragmentContextWrapper(contextSuper, this);
            // keepsDetachedContext decides, once, whether getContext may return the stored wrapper
            // after the fragment loses its host context.
            this.hasParentContext = ContextFlags.keepsDetachedContext(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Example: once detached, super.getContext() is null; with the flag false the caller gets
        // null, and with it true the caller gets the old wrapper.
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
        BrowserListEntryPoint browserListEntryPoint = (BrowserListEntryPoint) generatedComponent();
        BrowserUserBookListFragment browserUserBookListFragment = (BrowserUserBookListFragment) this;
        // The entry point must really be an ActivityComponentImpl, or this cast throws
        // ClassCastException before any field is set, even though injected is already true.
        SingletonComponentImpl singletonComponent = ((ActivityComponentImpl) browserListEntryPoint).singletonComponent;
        browserUserBookListFragment.debugSettingsStorage = (NavigationController) singletonComponent.navigationControllerProvider.get();
        browserUserBookListFragment.bookListNavigator = (UserBookDependency) singletonComponent.userBookDependencyProvider.get();
        browserUserBookListFragment.analytics = (AnalyticsTracker) singletonComponent.analyticsTrackerProvider.get();
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // A fresh wrapper around the inflater is made on each call, unlike the single cached
        // contextWrapper.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }
}
