/*
 * Connects an AppCompat dialog fragment to a dependency component and fills three fields of
 * DalroRelDialogFragment. Both onAttach overloads build the ComponentContextWrapper through
 * initComponentContext and then call inject. inject casts the component from componentManager to
 * DalroRelDialogEntryPoint and then to ActivityComponent, and reads a navigator and
 * BookListCallbacks from it, once per instance. getContext and onGetLayoutInflater hand out
 * wrapped contexts, and the view-model factory is passed, together with this fragment, to
 * PlayerComposeKt.createComponentFromFragment.
 */
package com.jalvolin.android.dalrorel;

import app.di2.ActivityComponent;
import app.di2.AppComponent2;

import app.lifecycle.bridge.LifecycleObserverAdapter;

import app.dalrorel.DalroRelDialogEntryPoint;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.util.AppUtils;
import app.util.PlaybackSpeedUtils;

import app.common.PlayerComposeKt;

import componentmanager.ComponentManager;
import componentmanager.ComponentContextWrapper;

import componentholder.ComponentHolder;

import app.analytics.BookListCallbacks;

/**
 * Abstract base that only DalroRelDialogFragment may extend, since inject casts this to that
 * class.
 */
public abstract class Hilt_DalroRelDialogFragment extends AppCompatDialogFragment implements ComponentHolder {
    public ComponentContextWrapper componentContext;
    /**
     * Result of isFragmentContextFixEnabled, stored along with the wrapper; when it is true,
     * getContext returns the wrapper even after the host context is gone.
     */
    public boolean contextFixDisabled;
    public volatile ComponentManager cachedComponentManager;
    public final Object componentLock = new Object();
    /**
     * Guards inject: both onAttach overloads may run for one attach, and the flag stops the second
     * from assigning again.
     */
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
        // Passes on the first attach, when no wrapper exists yet; later, the activity behind the
        // stored wrapper must be the one passed in.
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
            // super.getContext() avoids recursing through the overridden getContext, which calls
            // this method while componentContext is still null.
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
        // Checked first without the lock and again under componentLock, so two racing threads
        // create at most one ComponentManager; the field's volatile makes the stored manager
        // visible to other threads.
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
            // Set before the casts, so a later attach does not retry after a cast failure.
            this.injected = true;
            DalroRelDialogEntryPoint dalroRelDialogEntryPoint = (DalroRelDialogEntryPoint) generatedComponent();
            DalroRelDialogFragment dalroRelDialogFragment = (DalroRelDialogFragment) this;
            ActivityComponent activityComponent = (ActivityComponent) dalroRelDialogEntryPoint;
            dalroRelDialogFragment.navigator = activityComponent.buildHolder();
            // Kept in a local because the tracker and the adapter below both read from its
            // provider.
            AppComponent2 appComponent2 = activityComponent.component;
            dalroRelDialogFragment.tracker = (BookListCallbacks) appComponent2.bookListCallbacksProvider.get();
            // A second get() on the same provider; the adapter wraps whatever that call returns,
            // and the code does not require it to be the tracker instance assigned above.
            dalroRelDialogFragment.screenTrackingRestorer = new LifecycleObserverAdapter((BookListCallbacks) appComponent2.bookListCallbacksProvider.get());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Builds a new wrapper around the parent inflater on each call, not the stored
        // componentContext.
        return onGetLayoutInflater.cloneInContext(new ComponentContextWrapper(onGetLayoutInflater, this));
    }
}
