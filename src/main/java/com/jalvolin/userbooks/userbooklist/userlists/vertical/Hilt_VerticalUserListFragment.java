/*
 * Injects the vertical user list fragment when it attaches. Each onAttach overload verifies that
 * the host has not changed, builds a FragmentContextWrapper once and calls inject. inject pulls
 * three values from the singleton component behind the inherited generatedComponent. getContext
 * and onGetLayoutInflater expose wrapped contexts, and the injected flag keeps later attaches from
 * reassigning fields.
 */
package com.jalvolin.userbooks.userbooklist.userlists.vertical;

import flags.ContextFlags;

import managers.FragmentComponentManager;
import managers.FragmentContextWrapper;

import checks.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.jalvolin.common.navigation.NavigationBaseFragment;

import verticallistdi.VerticalListEntryPoint;

import com.jalvolin.domain.storage.DebugSettingsStorage;

import di.ActivityComponentImpl;
import di.SingletonComponentImpl;

import analytics.AnalyticsTracker;

import userbook.UserBookDependency;

public abstract class Hilt_VerticalUserListFragment extends NavigationBaseFragment {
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
        // Throws if the stored wrapper was built for another activity, so the instance is never
        // reused across hosts.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            Context contextSuper = super.getContext();
            // Only the first call creates the wrapper; it is not cleared on detach here.
            this.contextWrapper = new FragmentContextWrapper(contextSuper, this);
            this.hasParentContext = ContextFlags.keepsDetachedContext(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // After detach this yields null unless keepsDetachedContext returned true when the wrapper
        // was built.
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
        VerticalListEntryPoint verticalListEntryPoint = (VerticalListEntryPoint) generatedComponent();
        VerticalUserListFragment verticalUserListFragment = (VerticalUserListFragment) this;
        // The component must be an ActivityComponentImpl to reach its singleton component; any
        // other type throws before the first field is set.
        SingletonComponentImpl singletonComponent = ((ActivityComponentImpl) verticalListEntryPoint).singletonComponent;
        // The debug settings storage comes from its own provider method on the singleton
        // component; the next two fields use shared providers.
        verticalUserListFragment.debugSettingsStorage = (DebugSettingsStorage) singletonComponent.provideDebugSettingsStorageProvider.get();
        verticalUserListFragment.navigator = (AnalyticsTracker) singletonComponent.analyticsTrackerProvider.get();
        verticalUserListFragment.analytics = (UserBookDependency) singletonComponent.userBookDependencyProvider.get();
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Wraps the inflater's context for this fragment on every call.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }
}
