/*
 * Wraps the find-a-book fragment's host context through Hilt's FragmentComponentManager. On first
 * attach, it gives the fragment its navigation controller from the singleton component. Each
 * onAttach calls initContext and then inject, and the injected flag lets only the first call
 * assign the field.
 */
package com.jalvolin.android.findbook;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.jalvolin.common.navigation.NavigationBaseFragment;

import navigation.NavigationController;

import di.ActivityComponentImpl;

import findbookinjection.FindABookFragmentInjector;

public abstract class Hilt_FindABookFragment extends NavigationBaseFragment {
    public ContextWrapper componentContext;
    /**
     * Set when the wrapper is made. While it is true, getContext returns the wrapper even if the
     * fragment no longer has a host context.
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
        // Because of the null check, the first host context seen is the one that gets wrapped.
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
        // sameContext turns false only when a wrapper exists and its activity differs from the one
        // now attaching.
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
        // Inflated views get a fresh wrapper bound to this fragment, not componentContext.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            // Set first so that a repeated attach skips the lookup.
            this.injected = true;
            FindABookFragmentInjector injector = (FindABookFragmentInjector) generatedComponent();
            ((FindABookFragment) this).navigationController = (NavigationController) ((ActivityComponentImpl) injector).singletonComponent.navigationControllerProvider.get();
        }
    }
}
