/*
 * Base class for CategoryFragment, layered on NavigationBaseFragment, that wraps the Context
 * through FragmentComponentManager.createContextWrapper and fills three fields on attach. Either
 * onAttach overload first builds the wrapper and then calls inject(). inject() casts the inherited
 * generatedComponent() to ActivityComponentImpl and reads everything from its singleton component.
 * contextWrapper, injected and isContextValid are assigned once and kept.
 */
package com.jalvolin.dynamiccontent.ui.categories;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import categoryinjection.CategoryComponent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.jalvolin.common.navigation.NavigationBaseFragment;

import navigationcore.NavigationController;

import appgraph.ActivityComponentImpl;
import appgraph.SingletonComponentImpl;

import app.analytics.AnalyticsTracker;

public abstract class Hilt_CategoryFragment extends NavigationBaseFragment {

    public ContextWrapper contextWrapper;
    public boolean injected = false;
    public boolean isContextValid;

    @Override
    public final Context getContext() {
        // Null results only when the framework context is gone and isContextValid is false. If
        // isContextValid is true, the kept wrapper is returned even after detach.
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
        // Checked before initLocalContextWrapper, because that method does not replace an existing
        // wrapper. A different activity on a later attach fails here.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initLocalContextWrapper();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is created for each inflater request; the contextWrapper field is left
        // alone.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void initLocalContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Determined by FragmentGetContextFix once, together with the wrapper, and not
            // recomputed on later attaches.
            this.isContextValid = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void inject() {
        if (this.injected) {
            return;
        }
        // The flag goes up before the fields are set, so repeat calls do nothing. If a provider
        // throws, the fields stay unset and injection is not retried.
        this.injected = true;
        CategoryComponent component = (CategoryComponent) generatedComponent();
        CategoryFragment categoryFragment = (CategoryFragment) this;
        SingletonComponentImpl singletonComponent = ((ActivityComponentImpl) component).singletonComponent;
        categoryFragment.debugSettingsStorage = (NavigationController) singletonComponent.navigationControllerProvider.get();
        // Obtained from a method on the singleton component rather than from a provider field.
        categoryFragment.viewModelFactory = singletonComponent.viewModelFactory();
        categoryFragment.tracker = (AnalyticsTracker) singletonComponent.analyticsTrackerProvider.get();
    }
}
