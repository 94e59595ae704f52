/*
 * Attaches a dependency component to the server-outage bar fragment and sets its viewModelFactory
 * field from that component once the fragment is attached. Each onAttach overload wraps the host
 * context, then calls injectFragment, whose injected flag lets the work run only once.
 * componentManager creates the component manager lazily under a lock. getContext and
 * onGetLayoutInflater both hand out contexts tied to this fragment.
 */
package com.jalvolin.android.serveroutage;

import app.dispatch.ServerOutageEntryPoint;

import app.di2.ActivityComponent;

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

public abstract class Hilt_ServerOutageBarFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Null until the first attach; from then on it is the context that getContext returns.
     */
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManagerCache;
    public final Object componentManagerLock = new Object();
    /**
     * Guards injectFragment so both onAttach overloads can call it without assigning twice.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        // super must run first, or super.getContext() would still be null when
        // ensureComponentContext wraps it.
        super.onAttach(context);
        ensureComponentContext();
        injectFragment();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper contextWrapper = componentContext;
        // A second attach must reach the same activity through the existing wrapper; a different
        // activity makes checkState throw an IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureComponentContext();
        injectFragment();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // When the base context is null, as after detach, this returns null unless the captured
        // flag is true, which returns the wrapper from the earlier attach instead.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once a manager exists, and the
        // second check inside the lock stops two threads from each creating one.
        if (componentManagerCache == null) {
            synchronized (componentManagerLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = new FragmentComponentManager(this);
                }
            }
        }
        return componentManagerCache;
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is taken only here, on the first call, from the context being wrapped.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragment() {
        if (!injected) {
            injected = true;
            // The component is cast to the entry point and then to ActivityComponent.
            // viewModelFactory is filled from customTabLauncher.get(), and the cast of this throws
            // ClassCastException for any instance that is not a ServerTimeFragment... rather a
            // ServerOutageBarFragment.
            ServerOutageEntryPoint entryPoint = ((ServerOutageEntryPoint) generatedComponent());
            ServerOutageBarFragment serverOutageBarFragment = ((ServerOutageBarFragment) this);
            serverOutageBarFragment.viewModelFactory = ((ActivityComponent) entryPoint).component.customTabLauncher.get();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater localInflater = super.onGetLayoutInflater(bundle);
        // The clone's context is a wrapper tied to this fragment, so inflated views can reach its
        // component.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }
}
