/*
 * Base class for MyInboxFragment that wraps the fragment's Context and fills its fields from the
 * dependency graph when it attaches. Either onAttach overload first builds the context wrapper and
 * then calls inject(). inject() takes the component from the inherited generatedComponent(), casts
 * it to ActivityComponentImpl and pulls three objects from its singleton component. The
 * contextWrapper, injected and isContextValid fields are set once and reused for the rest of the
 * fragment's life.
 */
package com.jalvolin.android.myinbox;

import hiltcontext.ContextFlags;

import hiltmanagers.FragmentComponentManager;
import hiltmanagers.FragmentContextWrapper;

import inboxinjection.FragmentComponent;

import checks.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.jalvolin.common.navigation.NavigationBaseFragment;

import navigationcore.NavigationController;

import appgraph.ActivityComponentImpl;
import appgraph.SingletonComponentImpl;

import app.analytics.AnalyticsTracker;

public abstract class Hilt_MyInboxFragment extends NavigationBaseFragment {

    public FragmentContextWrapper contextWrapper;
    public boolean injected = false;
    public boolean isContextValid;

    @Override
    public final Context getContext() {
        // Returns null only while the framework has no context and isContextValid is false. Once
        // isContextValid is true, the stored wrapper is returned even after the framework context
        // is gone.
        if (super.getContext() == null && !this.isContextValid) {
            return null;
        }
        initLocalContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initLocalContextWrapper();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        // This check runs before initLocalContextWrapper, which never replaces an existing
        // wrapper. A second attach to a different activity therefore fails here instead of quietly
        // keeping the old wrapper.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initLocalContextWrapper();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call builds a fresh wrapper around the inflater, separate from the contextWrapper
        // field.
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    public final void initLocalContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new FragmentContextWrapper(super.getContext(), this);
            this.isContextValid = ContextFlags.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void inject() {
        if (this.injected) {
            return;
        }
        // The flag is set before any field is filled, so repeat calls return at once. If a
        // provider throws, the fragment stays marked as injected and is not retried.
        this.injected = true;
        FragmentComponent component = (FragmentComponent) generatedComponent();
        MyInboxFragment myInboxFragment = (MyInboxFragment) this;
        SingletonComponentImpl singletonComponent = ((ActivityComponentImpl) component).singletonComponent;
        myInboxFragment.debugSettingsStorage = (NavigationController) singletonComponent.navigationControllerProvider.get();
        myInboxFragment.tracker = (AnalyticsTracker) singletonComponent.analyticsTrackerProvider.get();
        myInboxFragment.navigator = singletonComponent.navigator();
    }
}
