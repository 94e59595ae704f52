/*
 * Connects the mini player fragment to a dependency component and fills its bookRepository,
 * bookListCallbacks and audioRouteMonitor fields. Both onAttach overloads build the
 * ComponentContextWrapper through initComponentContext and then call inject, which runs once per
 * instance under the injected flag. inject reaches the component's AppComponent2 by casting the
 * entry point to ActivityComponent. It then gets the repository from a static provide method and
 * the other two values from providers. The getContext, onGetLayoutInflater and view-model factory
 * overrides hand out ComponentContextWrapper-based contexts and the wrapped factory.
 */
package com.jalvolin.audioplayer.ui.miniplayer;

import app.di2.ActivityComponent;
import app.di2.AppComponent2;

import audio.route.AudioRouteMonitor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.util.AppUtils;
import app.util.PlaybackSpeedUtils;

import app.common.PlayerComposeKt;

import componentmanager.ComponentManager;
import componentmanager.ComponentContextWrapper;

import componentholder.ComponentHolder;

import app.audioplayer.miniplayer.MiniPlayerEntryPoint;

import app.analytics.BookListCallbacks;

/**
 * Only MiniPlayerFragment can extend this without failing on attach, since inject casts this to
 * that class.
 */
public abstract class Hilt_MiniPlayerFragment extends Fragment implements ComponentHolder {
    public ComponentContextWrapper componentContext;
    /**
     * Value of isFragmentContextFixEnabled, stored with the wrapper; getContext uses it to decide
     * between null and the wrapper when the fragment is detached.
     */
    public boolean contextFixDisabled;
    /**
     * Volatile, so the unlocked read in componentManager sees a fully built manager.
     */
    public volatile ComponentManager cachedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper componentContextWrapper = this.componentContext;
        // The first attach passes because no wrapper exists yet; a later attach must be to the
        // activity behind the stored wrapper.
        AppUtils.checkState(componentContextWrapper == null || ComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }

    @Override // componentholder.ComponentHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            // super.getContext() keeps this from recursing through the overridden getContext.
            this.componentContext = new ComponentContextWrapper(super.getContext(), this);
            this.contextFixDisabled = PlaybackSpeedUtils.isFragmentContextFixEnabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // A detached fragment reports no context unless the flag says otherwise.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return PlayerComposeKt.createComponentFromFragment(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // componentholder.ComponentHolder
    public final ComponentManager componentManager() {
        // The second check under componentLock stops two threads that both saw null from each
        // creating a manager.
        if (this.cachedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = new ComponentManager(this);
                }
            }
        }
        return this.cachedComponentManager;
    }

    public final void inject() {
        if (!this.injected) {
            // Set before the casts and lookups, so a later attach does not repeat them even if one
            // throws.
            this.injected = true;
            MiniPlayerEntryPoint miniPlayerEntryPoint = (MiniPlayerEntryPoint) generatedComponent();
            MiniPlayerFragment miniPlayerFragment = (MiniPlayerFragment) this;
            // The component must implement both MiniPlayerEntryPoint and ActivityComponent, or a
            // ClassCastException is thrown here or just above.
            AppComponent2 appComponent2 = ((ActivityComponent) miniPlayerEntryPoint).component;
            // The repository comes from a static method given the component, not from a provider
            // field.
            miniPlayerFragment.bookRepository = AppComponent2.provideBookRepository(appComponent2);
            miniPlayerFragment.bookListCallbacks = (BookListCallbacks) appComponent2.bookListCallbacksProvider.get();
            // Each of these two fields takes the result of its provider's get() at injection time.
            miniPlayerFragment.audioRouteMonitor = (AudioRouteMonitor) appComponent2.audioRouteMonitorProvider.get();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // A new wrapper around the parent inflater is made on each call.
        return onGetLayoutInflater.cloneInContext(new ComponentContextWrapper(onGetLayoutInflater, this));
    }
}
