package com.jalvolin.downloadmanager.ui.briratra;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import actionheaderentry.BriraTraEntryPoint;

import app.util.AppUtils;
import app.util.PlaybackSpeedUtils;

import app.common.PlayerComposeKt;

import componentmanagers.ComponentContextWrapper;
import componentmanagers.ComponentManager;

import generatedcomponents.GeneratedComponentManager;

/**
 * Base for BriraTraFragment. It wraps the fragment context so lookups reach this
 * fragment's component, and runs the entry-point step once per instance. The subclass must be
 * BriraTraFragment or the cast in onAttach throws.
 */
public abstract class Hilt_BriraTraFragment extends Fragment implements GeneratedComponentManager {
    public ComponentContextWrapper componentContext;
    public boolean contextWasWrapped;
    public volatile ComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initContext();
        // Both onAttach overloads can run for one attach, so the injected flag keeps this block to
        // a single pass.
        if (!this.injected) {
            this.injected = true;
            BriraTraEntryPoint entryPoint = (BriraTraEntryPoint) this.generatedComponent();
            BriraTraFragment fragment = (BriraTraFragment) this;
            // Nothing to inject; the entry point is only checked for null.
            entryPoint.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper componentContextWrapper = this.componentContext;
        // A repeat attach must bring the activity the wrapper was first built on. If a retained
        // fragment is reattached to a new activity, checkState throws here.
        boolean sameContext = componentContextWrapper == null || ComponentManager.unwrap(componentContextWrapper) == activity;
        AppUtils.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContext();
        if (!this.injected) {
            this.injected = true;
            BriraTraEntryPoint entryPoint = (BriraTraEntryPoint) this.generatedComponent();
            BriraTraFragment fragment = (BriraTraFragment) this;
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
        // Before attach, with the context fix off, this reports no context instead of wrapping a
        // null one.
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
                // The check is repeated under the lock so racing first calls create one manager.
                // The volatile field makes the unlocked read see a fully built object.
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
            // The wrapper is built only once. Later calls keep it even if super.getContext()
            // changes.
            this.contextWasWrapped = PlaybackSpeedUtils.isFragmentContextFixEnabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get a context that wraps this fragment, so they can reach its component.
        return layoutInflater.cloneInContext(new ComponentContextWrapper(layoutInflater, this));
    }
}
