/*
 * Gives the report-reason dialog a dependency component and has it injected once when the fragment
 * attaches. Both onAttach overloads wrap the host context first, then, guarded by the injected
 * flag, ask the generated component's injector to run; componentManager builds that component
 * lazily. getContext and the layout inflater hand out contexts tied to this fragment rather than
 * the bare host.
 */
package com.jalvolin.android.rating.report;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.dialog.BaseBottomSheetDialogFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import dagger.hilt.internal.GeneratedComponentManagerHolder;


public abstract class Hilt_ReviewReportReasonDialog extends BaseBottomSheetDialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Created once by ensureComponentContext and reused for every later getContext call.
     */
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManagerCache;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        // super first, so the base context exists before it is wrapped.
        super.onAttach(context);
        ensureComponentContext();
        if (!injected) {
            // The flag flips before the injector call, so if both overloads run for one attach the
            // second skips injection; a throw from the injector also leaves it set.
            injected = true;
            ((ReviewReportReasonDialog_GeneratedInjector) generatedComponent()).injectReviewReportReasonDialog();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper contextWrapper = componentContext;
        // If a wrapper already exists, its activity must be the one now passed in; otherwise the
        // check throws an IllegalStateException instead of reusing state built for another host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureComponentContext();
        if (!injected) {
            injected = true;
            ((ReviewReportReasonDialog_GeneratedInjector) generatedComponent()).injectReviewReportReasonDialog();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // A detached fragment yields null here, unless the flag captured at first attach is true,
        // in which case the earlier wrapper is returned even though the base context is gone.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the normal factory so view models can be created through the fragment's component,
        // passing super's factory as the delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The volatile field plus the lock make sure only one FragmentComponentManager is ever published.
        if (componentManagerCache == null) {
            synchronized (componentManagerLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = new FragmentComponentManager(this);
                }
            }
        }
        return componentManagerCache;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater localInflater = super.onGetLayoutInflater(bundle);
        // The wrapper is built from the inflater's own context, so inflated views resolve to this
        // fragment's component.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            // Read once, alongside the wrapper, from the same base context.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
