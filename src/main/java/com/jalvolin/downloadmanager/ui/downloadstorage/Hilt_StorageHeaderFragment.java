package com.jalvolin.downloadmanager.ui.downloadstorage;

import storageheaderentry.StorageHeaderEntryPoint;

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
 * Base for StorageHeaderFragment. It wraps the fragment context and runs the entry-point step
 * once. The subclass must be StorageHeaderFragment or the cast throws.
 */
public abstract class Hilt_StorageHeaderFragment extends Fragment implements GeneratedComponentManager {
    public ComponentContextWrapper componentContext;
    public boolean contextWasWrapped;
    public volatile ComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initContext();
        // This runs in both onAttach overloads, and the injected flag keeps it to one pass.
        if (!this.injected) {
            this.injected = true;
            StorageHeaderEntryPoint entryPoint = (StorageHeaderEntryPoint) this.generatedComponent();
            StorageHeaderFragment fragment = (StorageHeaderFragment) this;
            // Nothing to inject; the entry point is only checked for null.
            entryPoint.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper componentContextWrapper = this.componentContext;
        // A repeat attach must bring the same activity the wrapper holds. A retained fragment
        // moved to a new activity fails checkState.
        boolean sameContext = componentContextWrapper == null || ComponentManager.unwrap(componentContextWrapper) == activity;
        AppUtils.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContext();
        if (!this.injected) {
            this.injected = true;
            StorageHeaderEntryPoint entryPoint = (StorageHeaderEntryPoint) this.generatedComponent();
            StorageHeaderFragment fragment = (StorageHeaderFragment) this;
            // Nothing to inject; the entry point is only checked for null.
            entryPoint.getClass();
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach, with the context fix off, there is no context to return, so no wrapper is
        // built.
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
                // The check is repeated under the lock so racing callers create one manager. The
                // field is volatile for the unlocked read.
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    public final void initContext() {
        if (this.componentContext == null) {
            // The wrapper is built only once. Later calls keep it even if super.getContext()
            // changes.
            this.componentContext = new ComponentContextWrapper(super.getContext(), this);
            this.contextWasWrapped = PlaybackSpeedUtils.isFragmentContextFixEnabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated here get a context that wraps this fragment and its component.
        return layoutInflater.cloneInContext(new ComponentContextWrapper(layoutInflater, this));
    }
}
