/*
 * Adds Hilt dependency injection to a DialogFragment that AddUserBookmarkDialog extends. On
 * attach, it wraps the host context in a component-aware ContextWrapper and lazily creates one
 * FragmentComponentManager under a lock. It then casts that manager's component to the injector
 * interface and injects the dialog once. getContext and onGetLayoutInflater return the wrapped
 * context, so inflated views and lookups go through the component, and the view-model factory is
 * routed through Hilt's fragment defaults.
 */
package com.jalvolin.user_bookmarks.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_AddUserBookmarkDialog extends DialogFragment implements GeneratedComponentManager {
    /**
     * Set to true before injecting, so that running both onAttach overloads, or attaching again,
     * injects only once.
     */
    public boolean injected = false;

    public ContextWrapper componentContext;

    /**
     * Read from the host context when the wrapper is made; when it is true, getContext keeps
     * returning the wrapper after detach.
     */
    public boolean disableGetContextFix;

    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    @CallSuper
    @Override
    public final Object generatedComponent() {
        // The volatile field and the lock together ensure that each fragment gets exactly one
        // manager, even when threads race.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // With no host context, meaning before attach or after detach, null is returned as a plain
        // fragment would, unless the flag is set.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        if (componentContext == null) {
            // Both values are computed only on the first call, so later attaches reuse the first
            // wrapper.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        final ContextWrapper componentContext = this.componentContext;
        // Reattaching to a different activity fails here, because the cached wrapper still points
        // at the previous one.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((AddUserBookmarkDialog_GeneratedInjector) generatedComponent()).injectAddUserBookmarkDialog((AddUserBookmarkDialog) this);
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((AddUserBookmarkDialog_GeneratedInjector) generatedComponent()).injectAddUserBookmarkDialog((AddUserBookmarkDialog) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning into the component wrapper makes inflated views see the injection-aware context
        // instead of the bare host.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
