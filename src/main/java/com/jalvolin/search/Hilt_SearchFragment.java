package com.jalvolin.search;

import searchentry.FragmentComponent;

import app.di2.ActivityComponent;
import app.di2.AppComponent2;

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

import app.analytics.BookListCallbacks;

/**
 * Base for SearchFragment. It wraps the host context, creates the component manager lazily and
 * injects the tracker once per instance.
 */
public abstract class Hilt_SearchFragment extends Fragment implements GeneratedComponentManager {
    public boolean hasComponentContext;
    public ComponentContextWrapper componentContext;
    public volatile ComponentManager cachedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no host context and the flag set in initComponentContext
        // is false. Otherwise it returns the wrapper, creating it first if needed.
        if (super.getContext() == null && !this.hasComponentContext) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper must exist before injection, because injectFragment resolves the component
        // through this fragment.
        initComponentContext();
        injectFragment();
    }

    public final void initComponentContext() {
        // Built only once, so later calls keep the first wrapper even if super.getContext()
        // changes.
        if (this.componentContext == null) {
            this.componentContext = new ComponentContextWrapper(super.getContext(), this);
            this.hasComponentContext = PlaybackSpeedUtils.isFragmentContextFixEnabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a ComponentContextWrapper, so views inflated for this
        // fragment see the wrapped context.
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return PlayerComposeKt.createComponentFromFragment(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper componentContext = this.componentContext;
        // A repeated attach must come from the same activity, because the wrapper made on the
        // first attach is kept.
        AppUtils.checkState(componentContext == null || ComponentManager.unwrapContext(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectFragment();
    }

    @Override
    public final ComponentManager componentManager() {
        // Double-checked locking. The field is volatile, so a second thread sees either null or a
        // fully built manager.
        if (this.cachedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = new ComponentManager(this);
                }
            }
        }
        return this.cachedComponentManager;
    }

    public final void injectFragment() {
        // Both onAttach overloads call this, and the flag keeps the tracker from being injected
        // twice.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ActivityComponent componentImpl = (ActivityComponent) ((FragmentComponent) generatedComponent());
        // This cast throws ClassCastException for any subclass other than SearchFragment.
        SearchFragment searchFragment = (SearchFragment) this;
        AppComponent2 appComponent = componentImpl.component;
        searchFragment.tracker = (BookListCallbacks) appComponent.bookListCallbacksProvider.get();
    }
}
