/*
 * Connects a sleep-timer bottom sheet fragment to a dependency component without copying any
 * fields into it. Both onAttach overloads build the ComponentContextWrapper through
 * initComponentContext and then run the same inline block, guarded by the shared injected flag.
 * That block fetches the component from componentManager and casts both it and this fragment. The
 * context, layout inflater and view-model factory overrides hand out ComponentContextWrapper
 * instances and pass the base factory to PlayerComposeKt.createComponentFromFragment.
 */
package com.jalvolin.audioplayer.ui.fullscreen.sleeptimer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.dialog.BaseBottomSheetDialogFragment;

import app.util.AppUtils;
import app.util.PlaybackSpeedUtils;

import app.common.PlayerComposeKt;

import componentmanager.ComponentManager;
import componentmanager.ComponentContextWrapper;

import app.sleeptimer.SleepTimerEntryPoint;

import componentholder.ComponentHolder;

/**
 * Only SleepTimerBottomSheetFragment can extend this without failing on attach, because the attach
 * block casts this to that class.
 */
public abstract class Hilt_SleepTimerBottomSheetFragment extends BaseBottomSheetDialogFragment implements ComponentHolder {
    public ComponentContextWrapper componentContext;
    /**
     * PlaybackSpeedUtils flag, read together with the wrapper; when it is true, getContext returns
     * the wrapper for a detached fragment.
     */
    public boolean contextFixDisabled;
    public volatile ComponentManager cachedComponentManager;
    public final Object componentLock = new Object();
    /**
     * Shared by both onAttach overloads, so the inline block runs once per instance.
     */
    public boolean injected = false;

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            // generatedComponent creates the component through componentManager on first use; the
            // result must implement SleepTimerEntryPoint, or this cast throws ClassCastException.
            SleepTimerEntryPoint sleepTimerEntryPoint = (SleepTimerEntryPoint) generatedComponent();
            SleepTimerBottomSheetFragment sleepTimerBottomSheetFragment = (SleepTimerBottomSheetFragment) this;
            // The return value is discarded, so the call's only effect is a NullPointerException
            // when the component is null; no field of the fragment is assigned.
            sleepTimerEntryPoint.getClass();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper componentContextWrapper = this.componentContext;
        // Passes on the first attach; later, the activity found from the stored wrapper must match
        // the one passed in.
        AppUtils.checkState(componentContextWrapper == null || ComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            SleepTimerEntryPoint sleepTimerEntryPoint = (SleepTimerEntryPoint) generatedComponent();
            SleepTimerBottomSheetFragment sleepTimerBottomSheetFragment = (SleepTimerBottomSheetFragment) this;
            sleepTimerEntryPoint.getClass();
        }
    }

    @Override // componentholder.ComponentHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            // super.getContext() avoids recursion, because the overridden getContext calls back
            // into this method.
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
        // Double-checked under componentLock, so concurrent callers share a single
        // ComponentManager.
        if (this.cachedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = new ComponentManager(this);
                }
            }
        }
        return this.cachedComponentManager;
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // A new wrapper around the parent inflater is built on each call.
        return onGetLayoutInflater.cloneInContext(new ComponentContextWrapper(onGetLayoutInflater, this));
    }
}
