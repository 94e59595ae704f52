/*
 * Gives the server-time fragment a dependency component when it attaches. Both onAttach overloads
 * wrap the host context, then, once per instance thanks to the injected flag, cast the generated
 * component to ServerTimeFragment_GeneratedInjector. componentManager builds the manager lazily
 * under a lock. getContext and the layout inflater hand out contexts bound to this fragment
 * instead of the bare host.
 */
package com.jalvolin.android.servertime;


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

public abstract class Hilt_ServerTimeFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Wraps the first non-null base context and is kept across later calls.
     */
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManagerCache;
    public final Object componentManagerLock = new Object();
    /**
     * Set before the casts run, so a second pass from the other onAttach overload skips this
     * block.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        // super first, so there is a base context for ensureComponentContext to wrap.
        super.onAttach(context);
        ensureComponentContext();
        // The block runs once across both overloads. Its casts throw ClassCastException if the
        // component does not implement ServerTimeFragment_GeneratedInjector or if this is not a
        // ServerTimeFragment.
        if (!injected) {
            injected = true;
            ServerTimeFragment_GeneratedInjector entryPoint = ((ServerTimeFragment_GeneratedInjector) generatedComponent());
            ServerTimeFragment serverTimeFragment = ((ServerTimeFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper contextWrapper = componentContext;
        // If an earlier attach left a wrapper, its activity must equal the one passed now;
        // otherwise an IllegalStateException is thrown rather than keeping state from the old
        // host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureComponentContext();
        if (!injected) {
            injected = true;
            ServerTimeFragment_GeneratedInjector entryPoint = ((ServerTimeFragment_GeneratedInjector) generatedComponent());
            ServerTimeFragment serverTimeFragment = ((ServerTimeFragment) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Detached means a null base context and a null result, unless the flag read at first
        // attach is true; then the stale wrapper is returned. With no attach yet the flag is
        // false, so null comes back.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory is wrapped so view models can be built through the fragment's
        // component, with super's factory given as the delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The volatile field plus the lock give exactly one FragmentComponentManager per instance.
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
            // The flag comes from the same base context, and only on the call that creates the
            // wrapper.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // The clone carries a wrapper of the inflater's context tied to this fragment, so inflated
        // views resolve to its component.
        LayoutInflater localInflater = super.onGetLayoutInflater(bundle);
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }
}
