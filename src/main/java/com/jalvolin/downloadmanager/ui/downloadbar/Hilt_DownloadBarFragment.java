package com.jalvolin.downloadmanager.ui.downloadbar;

import app.download.DownloadsNavigation;

import app.di2.ActivityComponent;

import downloadbarentry.DownloadBarEntryPoint;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.util.AppUtils;
import app.util.PlaybackSpeedUtils;

import app.common.PlayerComposeKt;

import componentmanagers.ComponentContextWrapper;
import componentmanagers.ComponentManager;

import generatedcomponents.GeneratedComponentManager;

/**
 * Base for DownloadBarFragment. It wraps the fragment context and injects one field from the app
 * component, reached through the activity component.
 */
public abstract class Hilt_DownloadBarFragment extends Fragment implements GeneratedComponentManager {
    public ComponentContextWrapper componentContext;
    public boolean contextWasWrapped;
    public volatile ComponentManager componentManager;
    public final Object componentManagerLock = new Object();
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
        ComponentContextWrapper componentContextWrapper = this.componentContext;
        // A second attach with a different activity than the wrapped one fails checkState. This
        // catches a retained fragment that is reattached elsewhere.
        boolean sameContext = componentContextWrapper == null || ComponentManager.unwrap(componentContextWrapper) == activity;
        AppUtils.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContext();
        this.injectDependencies();
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach, with the context fix off, this returns null instead of wrapping a null
        // context.
        if (super.getContext() == null && !this.contextWasWrapped) {
            return null;
        }
        this.initContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return PlayerComposeKt.createComponentFromFragment((Fragment) this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final ComponentManager componentManager() {
        Object lock;
        if (this.componentManager == null) {
            lock = this.componentManagerLock;
            synchronized (lock) {
                // The check is repeated under the lock so only one manager is ever stored.
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    public final void initContext() {
        if (this.componentContext == null) {
            this.componentContext = new ComponentContextWrapper(super.getContext(), this);
            // The fix flag is read once, together with the first wrapper.
            this.contextWasWrapped = PlaybackSpeedUtils.isFragmentContextFixEnabled(super.getContext());
        }
    }

    public final void injectDependencies() {
        // Both onAttach overloads call this, so the flag limits injection to a single pass.
        if (this.injected) {
            return;
        }
        this.injected = true;
        // The component must be an ActivityComponent and this must be a DownloadBarFragment, or
        // the casts throw ClassCastException.
        DownloadBarEntryPoint downloadBarEntryPoint = (DownloadBarEntryPoint) this.generatedComponent();
        ((DownloadBarFragment) this).analytics = (DownloadsNavigation) ((ActivityComponent) (downloadBarEntryPoint)).component.downloadsNavigation.get();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflater.cloneInContext(new ComponentContextWrapper(layoutInflater, this));
    }
}
