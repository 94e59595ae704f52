package com.jalvolin.android.servertime;

import app.time.ServerTimeEntryPoint;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.util.AppUtils;
import app.util.PlaybackSpeedUtils;

import app.common.PlayerComposeKt;

import managers.ComponentManager;
import managers.ComponentContextWrapper;

import components.GeneratedComponentManager;

/**
 * Base for ServerTimeFragment. It wraps the fragment's Context and inflater and runs a one-time
 * injection step when first attached.
 */
public abstract class Hilt_ServerTimeFragment extends Fragment implements GeneratedComponentManager {
    public ComponentContextWrapper componentContext;
    public boolean disableGetContextFix;
    public volatile ComponentManager componentManagerCache;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // One flag covers both onAttach overloads, so this block runs at most once.
        if (!injected) {
            injected = true;
            ServerTimeEntryPoint entryPoint = ((ServerTimeEntryPoint) generatedComponent());
            // Throws ClassCastException unless this instance is a ServerTimeFragment.
            ServerTimeFragment serverTimeFragment = ((ServerTimeFragment) this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // Check against the old wrapper before creating one, so an attach to a different activity
        // fails the state check.
        ComponentContextWrapper contextWrapper = componentContext;
        AppUtils.checkState(contextWrapper == null || ComponentManager.unwrapActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureComponentContext();
        if (!injected) {
            injected = true;
            ServerTimeEntryPoint entryPoint = ((ServerTimeEntryPoint) generatedComponent());
            ServerTimeFragment serverTimeFragment = ((ServerTimeFragment) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Null only when there is no host and the fix flag is off.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return PlayerComposeKt.createComponentFromFragment(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final ComponentManager componentManager() {
        // The volatile field plus the lock give exactly one ComponentManager per instance.
        if (componentManagerCache == null) {
            synchronized (componentManagerLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = new ComponentManager(this);
                }
            }
        }
        return componentManagerCache;
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            // Built once, on first need. The flag comes from the same host context and is not
            // re-read.
            componentContext = new ComponentContextWrapper(super.getContext(), this);
            disableGetContextFix = PlaybackSpeedUtils.isFragmentContextFixEnabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater localInflater = super.onGetLayoutInflater(bundle);
        // Inflation goes through a clone bound to the wrapper context.
        return localInflater.cloneInContext(new ComponentContextWrapper(localInflater, this));
    }
}
