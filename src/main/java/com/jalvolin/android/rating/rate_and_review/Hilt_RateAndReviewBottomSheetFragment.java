/*
 * Attaches a dependency component to the rate-and-review bottom sheet and fills the subclass's
 * tracker and lifecycleObserver fields from it. Either onAttach overload first wraps the host
 * context through ensureComponentContext, then runs injectFragment, which reaches the component
 * lazily through componentManager. The wrapped context is what getContext and the layout inflater
 * hand out. The injected flag and the null check on componentContext mean repeated attaches do
 * each piece of work only once.
 */
package com.jalvolin.android.rating.rate_and_review;

import app.di2.ActivityComponent;

import app.lifecycle.bridge.LifecycleObserverAdapter;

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

import app.ratereview.RateAndReviewEntryPoint;

public abstract class Hilt_RateAndReviewBottomSheetFragment extends BaseBottomSheetDialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Built from the first non-null base context and then kept; getContext returns this wrapper,
     * not the raw host context.
     */
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManagerCache;
    public final Object componentManagerLock = new Object();
    /**
     * Set before any injection work, so a second call from either onAttach overload skips
     * injection.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        // super runs first so that super.getContext() is non-null when ensureComponentContext
        // wraps it.
        super.onAttach(context);
        ensureComponentContext();
        injectFragment();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper contextWrapper = componentContext;
        // On a re-attach, the existing wrapper must still lead to this same activity. A different
        // activity fails the check with an IllegalStateException, because the cached wrapper and
        // the injected fields belong to the old host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureComponentContext();
        injectFragment();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // After detach the base context is null and this returns null, unless the flag read at
        // first attach is true; then the wrapper from the earlier attach is returned. Before any
        // attach the flag is still false, so the result is null.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking. The volatile field lets the unlocked read see a fully built
        // manager, so at most one FragmentComponentManager is kept per instance.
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
        // The clone carries a wrapper tied to this fragment, so views inflated through it see the
        // fragment's component rather than the bare host context.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is read only on this first call, from the same base context that was just
            // wrapped.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragment() {
        if (!injected) {
            injected = true;
            // The component is cast to the entry point and then to ActivityComponent to reach its
            // providers. Both fields draw on bookListCallbacks, each through its own get() call.
            // The cast of this throws ClassCastException unless the instance is a
            // RateAndReviewBottomSheetFragment.
            RateAndReviewEntryPoint entryPoint = ((RateAndReviewEntryPoint) generatedComponent());
            RateAndReviewBottomSheetFragment rateAndReviewBottomSheetFragment = ((RateAndReviewBottomSheetFragment) this);
            rateAndReviewBottomSheetFragment.tracker = ((ActivityComponent) entryPoint).component.bookListCallbacks.get();
            rateAndReviewBottomSheetFragment.lifecycleObserver = new LifecycleObserverAdapter(((ActivityComponent) entryPoint).component.bookListCallbacks.get());

        }
    }
}
