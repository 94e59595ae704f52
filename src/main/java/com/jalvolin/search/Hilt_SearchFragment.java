/*
 * Attaches SearchFragment to Hilt. Each onAttach overload first builds the context wrapper through
 * initComponentContext and then injects the subclass through the component that componentManager
 * supplies. componentContext, hasComponentContext and injected are shared by both onAttach
 * overloads, getContext and onGetLayoutInflater, and they keep the first attach's values.
 * ViewModels are created through Hilt's fragment factory, which wraps the superclass default
 * factory.
 */
package com.jalvolin.search;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for SearchFragment. It wraps the host context, creates the component manager lazily and
 * injects the fragment once per instance.
 */
public abstract class Hilt_SearchFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Recorded when the wrapper is built. It lets getContext keep returning the wrapper after
     * super.getContext() has become null.
     */
    public boolean hasComponentContext;
    public ContextWrapper componentContext;
    /**
     * Volatile so the unlocked null check in componentManager sees a fully published instance
     * created on another thread.
     */
    public volatile FragmentComponentManager cachedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only when detached and the fix flag was not recorded as disabled. Otherwise
        // it returns the existing wrapper, or builds one if none exists.
        if (super.getContext() == null && !this.hasComponentContext) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Runs after super.onAttach, so super.getContext() is the newly attached host when the
        // wrapper is built.
        initComponentContext();
        injectFragment();
    }

    public final void initComponentContext() {
        // Built only once per instance, so later attaches reuse the first wrapper, which is why
        // onAttach(Activity) checks that it belongs to the same activity.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasComponentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a ContextWrapper, so views inflated for this
        // fragment see the wrapped context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // A second attach to a different activity fails here, because the reused wrapper would
        // still refer to the first activity.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectFragment();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.cachedComponentManager == null) {
            // The second null test inside the lock stops two racing threads from each creating a
            // manager.
            synchronized (this.componentLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.cachedComponentManager;
    }

    public final void injectFragment() {
        // Both onAttach overloads call this, and the flag keeps the fragment from being injected
        // twice.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((SearchFragment_GeneratedInjector) generatedComponent()).injectSearchFragment((SearchFragment) this);
    }
}
