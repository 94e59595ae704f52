/*
 * Base class for UserListsSettingsBottomSheetFragment that wraps its Context, supplies a component
 * manager and a wrapped view-model factory, and injects a single field on attach. Each onAttach
 * overload creates the context wrapper and then calls inject(). inject() reads the component
 * through componentManager(), casts it to ActivityComponentImpl and sets tracker from the
 * singleton component's analytics provider. The manager is created lazily under componentLock, and
 * the wrapper and injected flag are set once per instance.
 */
package com.jalvolin.android.settings.userlists;

import hiltcontext.ContextFlags;

import hiltmanagers.FragmentComponentManager;
import hiltmanagers.FragmentContextWrapper;

import hiltcomponents.ComponentProvider;

import hiltlifecycle.ViewModelFactories;

import checks.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.dialog.BaseBottomSheetDialogFragment;

import userlistsinjection.UserListsComponent;

import appgraph.ActivityComponentImpl;

import app.analytics.AnalyticsTracker;

public abstract class Hilt_UserListsSettingsBottomSheetFragment extends BaseBottomSheetDialogFragment implements ComponentProvider {

    public FragmentContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public boolean isContextValid;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Null is returned only when the framework context is missing and isContextValid is still
        // false. In every other case the lazily created wrapper is returned.
        if (super.getContext() == null && !this.isContextValid) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass default factory through ViewModelFactories.getFragmentFactory, so
        // default view-model creation for this sheet goes through the result.
        return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        // The check has to come before initContextWrapper, since that method leaves an existing
        // wrapper untouched. An attach to a second activity is rejected here.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater gets its own new wrapper on each call, independent of contextWrapper.
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The first null check avoids locking after creation. The second, under componentLock,
        // ensures only one FragmentComponentManager is ever assigned. volatile makes the finished
        // object visible to other threads.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new FragmentContextWrapper(super.getContext(), this);
            // Evaluated together with the wrapper, exactly once, against the framework context at
            // that moment.
            this.isContextValid = ContextFlags.isContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        if (this.injected) {
            return;
        }
        // Set first, so the second onAttach path or any later call returns immediately. It remains
        // true even if the provider call throws.
        this.injected = true;
        UserListsComponent component = (UserListsComponent) generatedComponent();
        ((UserListsSettingsBottomSheetFragment) this).tracker = (AnalyticsTracker) ((ActivityComponentImpl) component).singletonComponent.analyticsTrackerProvider.get();
    }
}
