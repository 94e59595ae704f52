/*
 * Connects the fragment to its injection component. Both attach callbacks run initContext and then
 * injectDependencies. initContext wraps the host context once. injectDependencies passes this
 * DownloadBarFragment to its injector exactly once per instance. getContext, onGetLayoutInflater
 * and the view-model factory all work from the wrapped context or the lazily built component
 * manager.
 */
package com.jalvolin.downloadmanager.ui.downloadbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

/**
 * Base for DownloadBarFragment. It wraps the fragment context and injects the fragment's members
 * through the fragment component.
 */
public abstract class Hilt_DownloadBarFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Created once on the first initContext call and never replaced, so every later getContext
     * returns this same wrapper.
     */
    public ContextWrapper componentContext;
    /**
     * Holds the get-context fix flag read at wrap time. When true, getContext returns the wrapper
     * even after the host context becomes null.
     */
    public boolean contextWasWrapped;
    /**
     * Volatile so a thread that skips the lock in componentManager still sees a fully constructed
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Keeps the injector from running twice when Fragment's onAttach(Context) also reaches
     * onAttach(Activity).
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initContext();
        this.injectDependencies();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentContext;
        // True on the first attach or when re-attached to the same activity; any other activity
        // fails the check, because the cached wrapper would still name the old host.
        boolean sameContext = componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity;
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContext();
        this.injectDependencies();
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Example: before the first attach, super.getContext() is null and the flag is still
        // false, so null is returned and no wrapper is built.
        if (super.getContext() == null && !this.contextWasWrapped) {
            return null;
        }
        this.initContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        Object lock;
        // The lock is taken only while the manager is missing; the second null check inside it
        // keeps creation to one manager.
        if (this.componentManager == null) {
            lock = this.componentManagerLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    public final void initContext() {
        // The flag is read from the same base context that was just wrapped, and only on the first
        // call.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextWasWrapped = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectDependencies() {
        // Returns early on every call after the first, so a re-attach does not inject again into
        // fields already set.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((DownloadBarFragment_GeneratedInjector) this.generatedComponent()).injectDownloadBarFragment((DownloadBarFragment) this);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get a context that routes lookups to this fragment's component rather
        // than to the plain host.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
