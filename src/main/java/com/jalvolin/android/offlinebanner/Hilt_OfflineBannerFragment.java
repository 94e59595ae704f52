/*
 * Connects OfflineBannerFragment to the fragment component; the injection step sits inline in both
 * onAttach overloads rather than in a separate inject method. A fragment component manager is
 * built lazily, the host context and layout inflater are wrapped around this fragment, and the
 * injected flag plus the null check on contextWrapper keep repeated attaches from redoing work.
 */
package com.jalvolin.android.offlinebanner;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;


import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_OfflineBannerFragment extends Fragment implements GeneratedComponentManagerHolder {
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean contextInjected;
    public ContextWrapper contextWrapper;
    public boolean injected = false;

    /**
     * Used when the framework recreates the fragment, which requires a no-argument constructor.
     */
    public Hilt_OfflineBannerFragment() {}

    /**
     * Forwards a layout resource id to Fragment(int), which inflates that layout as the fragment's
     * view by default.
     */
    public Hilt_OfflineBannerFragment(int i) {
        super(i);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        if (super.getContext() == null && !this.contextInjected) {
            // A plain null here matches an unwrapped Fragment after detach when contextInjected is
            // false.
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    // Created at most once per fragment; all callers share the same manager.
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // The same guarded block appears in onAttach(Activity); whichever overload runs first does
        // the casts, and the other skips them.
        if (!this.injected) {
            this.injected = true;
            // Nothing is injected; only the component and fragment types are checked.
            OfflineBannerFragment_GeneratedInjector entryPoint = (OfflineBannerFragment_GeneratedInjector) generatedComponent();
            OfflineBannerFragment fragment = (OfflineBannerFragment) this;
            // Calling getClass on the entry point throws NullPointerException if
            // generatedComponent returned null.
            entryPoint.getClass();
        }
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.contextWrapper;
        // The kept wrapper must resolve to the same activity; a new activity means the fragment
        // was retained across it, and the check throws IllegalStateException.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            // Nothing is injected; only the component and fragment types are checked.
            OfflineBannerFragment_GeneratedInjector entryPoint = (OfflineBannerFragment_GeneratedInjector) generatedComponent();
            OfflineBannerFragment fragment = (OfflineBannerFragment) this;
            entryPoint.getClass();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Every inflation through this fragment gets a wrapper bound to it, so views can reach the
        // fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
