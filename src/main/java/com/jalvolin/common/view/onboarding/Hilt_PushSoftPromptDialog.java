/*
 * Adds Hilt injection to an AppCompatDialogFragment. On first attach it wraps the host context
 * once and injects the PushSoftPromptDialog subclass a single time through a fragment component,
 * which is built lazily under a lock. getContext and the layout inflater return the wrapped
 * context. View models are created through Hilt's fragment factory.
 */
package com.jalvolin.common.view.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_PushSoftPromptDialog extends AppCompatDialogFragment implements GeneratedComponentManagerHolder {

    /**
     * Volatile so that the double-checked creation in componentManager hands a complete manager to
     * every thread.
     */
    public volatile FragmentComponentManager componentManager;

    public ContextWrapper componentContext;

    /**
     * Stores whether Hilt's getContext fix is disabled. A true value lets getContext keep
     * returning the wrapper after the fragment's own context is gone.
     */
    public boolean contextIsWrapped;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Re-attaching is allowed only to the activity already inside the wrapper, because
        // initContext never replaces an existing wrapper.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained."
        );
        initContext();
        inject();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The outer check avoids locking once the manager is set, and the inner check keeps two
        // racing threads from building two managers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public final void initContext() {
        // The first call fixes both the wrapper and the flag; every later call is a no-op.
        if (componentContext == null) {
            final Context parentContext = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(parentContext, this);
            contextIsWrapped = FragmentGetContextFix.isFragmentGetContextFixDisabled(
                    super.getContext()
            );
        }
    }

    @Override
    public final Context getContext() {
        // With no parent context and the flag false, this returns null as a plain fragment does.
        // Otherwise it returns the wrapper, creating it if needed.
        if (super.getContext() == null && !contextIsWrapped) {
            return null;
        }
        initContext();
        return componentContext;
    }

    public final void inject() {
        // Both onAttach overloads call this, so the flag keeps field injection to one time.
        if (!injected) {
            injected = true;
            // The component is cast to the dialog's injector and this to PushSoftPromptDialog, so
            // a different subclass of this base fails with ClassCastException.
            final PushSoftPromptDialog_GeneratedInjector fragmentEntryPoint = (PushSoftPromptDialog_GeneratedInjector) generatedComponent();
            PushSoftPromptDialog dialog = (PushSoftPromptDialog) this;
            fragmentEntryPoint.injectPushSoftPromptDialog(dialog);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        final LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater over a component-wrapped context, so the views it inflates see the
        // same wrapped context as getContext.
        return layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the fragment's default factory to Hilt's fragment factory, which then chooses how
        // each view model is built.
        return DefaultViewModelFactories.getFragmentFactory(this,
                super.getDefaultViewModelProviderFactory());
    }
}
