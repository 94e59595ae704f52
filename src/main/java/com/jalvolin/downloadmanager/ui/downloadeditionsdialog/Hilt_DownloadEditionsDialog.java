/*
 * Bottom-sheet dialog base that wraps its host context in a ComponentContextWrapper and lazily
 * builds a ComponentManager under a lock. On its first attach it sets the dialog's tracker from
 * that component. Both attach overloads call initContext and then injectDependencies. getContext,
 * onGetLayoutInflater and the view-model factory all work through the wrapper or the component.
 */
package com.jalvolin.downloadmanager.ui.downloadeditionsdialog;

import downloadeditionsentry.DownloadEditionsEntryPoint;

import app.di2.ActivityComponent;

import app.analytics.BookListCallbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.dialog.BaseBottomSheetDialogFragment;

import app.util.AppUtils;
import app.util.PlaybackSpeedUtils;

import app.common.PlayerComposeKt;

import componentmanagers.ComponentContextWrapper;
import componentmanagers.ComponentManager;

import generatedcomponents.GeneratedComponentManager;

public abstract class Hilt_DownloadEditionsDialog extends BaseBottomSheetDialogFragment implements GeneratedComponentManager {
    /**
     * Built on the first initContext call and reused afterwards, so the dialog keeps the first
     * host it was attached to.
     */
    public ComponentContextWrapper componentContext;
    /**
     * Set from PlaybackSpeedUtils.isFragmentContextFixEnabled at wrap time. When true, getContext
     * returns the wrapper even while the host context is null.
     */
    public boolean contextWasWrapped;
    /**
     * Volatile so the unlocked read in componentManager never sees a partly built manager.
     */
    public volatile ComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set before the tracker is assigned, so attaching again does not replace the tracker.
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
        ComponentContextWrapper componentContextWrapper = this.componentContext;
        // ComponentManager.unwrap of the cached wrapper must be the activity now being attached.
        // On a first attach there is no wrapper, so the check passes.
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
        // Example: after detach with the flag false, null is returned; with it true, the first
        // wrapper is returned.
        if (super.getContext() == null && !this.contextWasWrapped) {
            return null;
        }
        this.initContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the fragment and its standard factory to
        // PlayerComposeKt.createComponentFromFragment and returns the factory that call builds.
        return PlayerComposeKt.createComponentFromFragment(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final ComponentManager componentManager() {
        Object lock;
        // Double-checked locking: the inner check keeps two racing threads from creating two
        // managers.
        if (this.componentManager == null) {
            lock = this.componentManagerLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater onto a ComponentContextWrapper gives inflated views the wrapped
        // context rather than the bare host.
        return layoutInflater.cloneInContext(new ComponentContextWrapper(layoutInflater, this));
    }

    public final void initContext() {
        // Wraps only once; the flag is read from the same base context at that moment.
        if (this.componentContext == null) {
            this.componentContext = new ComponentContextWrapper(super.getContext(), this);
            this.contextWasWrapped = PlaybackSpeedUtils.isFragmentContextFixEnabled(super.getContext());
        }
    }

    public final void injectDependencies() {
        // Runs the body at most once per instance, whichever attach callback comes first.
        if (this.injected) {
            return;
        }
        this.injected = true;
        // The component object must be both a DownloadEditionsEntryPoint and an ActivityComponent,
        // or these casts throw ClassCastException. The tracker is read once, from the
        // bookListCallbacks provider at injection time.
        DownloadEditionsEntryPoint downloadEditionsEntryPoint = (DownloadEditionsEntryPoint) this.generatedComponent();
        ((DownloadEditionsDialog) ((DownloadEditionsDialog) this)).tracker = (BookListCallbacks) ((ActivityComponent) (downloadEditionsEntryPoint)).component.bookListCallbacks.get();
    }
}
