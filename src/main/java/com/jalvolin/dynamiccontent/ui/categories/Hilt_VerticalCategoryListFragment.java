/*
 * Base class for VerticalCategoryListFragment, extending NavigationBaseFragment, that wraps its
 * Context with FragmentComponentManager.createContextWrapper and injects three fields on attach.
 * Both onAttach overloads create the wrapper first and then call inject(). inject() treats the
 * inherited generatedComponent() as an ActivityComponentImpl and takes each value from its
 * singleton component. The wrapper and both flags are set a single time and reused afterwards.
 */
package com.jalvolin.dynamiccontent.ui.categories;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import categoryinjection.VerticalCategoryComponent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.jalvolin.common.navigation.NavigationBaseFragment;

import navigationcore.NavigationController;

import appgraph.ActivityComponentImpl;
import appgraph.SingletonComponentImpl;

import app.analytics.AnalyticsTracker;

public abstract class Hilt_VerticalCategoryListFragment extends NavigationBaseFragment {

    public ContextWrapper contextWrapper;
    public boolean injected = false;
    public boolean isContextValid;

    @Override
    public final Context getContext() {
        // Returns null only when the framework context is null and isContextValid is false. When
        // isContextValid is true, the saved wrapper is still returned after the framework context
        // disappears.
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
        ContextWrapper fragmentContextWrapper = this.contextWrapper;
        // Must run before initLocalContextWrapper, since an existing wrapper is kept there.
        // Attaching to another activity is therefore rejected here.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initLocalContextWrapper();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with its own new wrapper on every call, not the stored one.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void initLocalContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read from FragmentGetContextFix only when the wrapper is first created, using the
            // framework context present at that point.
            this.isContextValid = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void inject() {
        if (this.injected) {
            return;
        }
        // Set before the assignments, so any later call returns immediately. A failing provider
        // leaves the flag set with the remaining fields unfilled.
        this.injected = true;
        VerticalCategoryComponent component = (VerticalCategoryComponent) generatedComponent();
        VerticalCategoryListFragment verticalCategoryListFragment = (VerticalCategoryListFragment) this;
        SingletonComponentImpl singletonComponent = ((ActivityComponentImpl) component).singletonComponent;
        verticalCategoryListFragment.debugSettingsStorage = (NavigationController) singletonComponent.navigationControllerProvider.get();
        // Comes from the singleton component's viewModelFactory() method, not from a provider.
        verticalCategoryListFragment.viewModelFactory = singletonComponent.viewModelFactory();
        verticalCategoryListFragment.tracker = (AnalyticsTracker) singletonComponent.analyticsTrackerProvider.get();
    }
}
