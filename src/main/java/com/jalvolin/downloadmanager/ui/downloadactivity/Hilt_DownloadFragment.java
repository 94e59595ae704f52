package com.jalvolin.downloadmanager.ui.downloadactivity;

import app.coroutines.ItemListLoader;

import app.download.DownloadsNavigation;

import app.analytics.BookListCallbacks;

import app.di2.ActivityComponent;
import app.di2.AppComponent2;

import downloadentry.DownloadFragmentEntryPoint;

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
 * Base for DownloadFragment. Both onAttach overloads wrap the context and then inject. The cast in
 * injectDependencies requires the subclass to be DownloadFragment.
 */
public abstract class Hilt_DownloadFragment extends Fragment implements GeneratedComponentManager {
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
        // A repeat attach must come from the activity the wrapper was first built on. Otherwise
        // checkState throws, which stops a retained fragment from being moved to a new activity.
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
        // With no host context and the context fix off, this returns null rather than wrapping
        // null.
        if (super.getContext() == null && !this.contextWasWrapped) {
            return null;
        }
        this.initContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return PlayerComposeKt.createComponentFromFragment(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final ComponentManager componentManager() {
        Object lock;
        if (this.componentManager == null) {
            lock = this.componentManagerLock;
            synchronized (lock) {
                // The check is repeated under the lock so concurrent first calls create exactly
                // one ComponentManager.
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    public final void initContext() {
        // The wrapper is built once and kept for the life of the fragment.
        if (this.componentContext == null) {
            this.componentContext = new ComponentContextWrapper(super.getContext(), this);
            this.contextWasWrapped = PlaybackSpeedUtils.isFragmentContextFixEnabled(super.getContext());
        }
    }

    public final void injectDependencies() {
        // Both onAttach overloads call this, and the flag keeps the fields from being assigned
        // twice.
        if (this.injected) {
            return;
        }
        this.injected = true;
        DownloadFragmentEntryPoint downloadFragmentEntryPoint = (DownloadFragmentEntryPoint) this.generatedComponent();
        DownloadFragment fragment = (DownloadFragment) this;
        // The entry point must be an ActivityComponent or this cast throws. All values come from
        // the providers on its app component.
        AppComponent2 appComponent = ((ActivityComponent) downloadFragmentEntryPoint).component;
        ItemListLoader itemListLoader = (ItemListLoader) appComponent.itemListLoader.get();
        fragment.downloadNavigator = (DownloadsNavigation) appComponent.downloadsNavigation.get();
        fragment.tracker = (BookListCallbacks) appComponent.bookListCallbacks.get();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflater.cloneInContext(new ComponentContextWrapper(layoutInflater, this));
    }
}
