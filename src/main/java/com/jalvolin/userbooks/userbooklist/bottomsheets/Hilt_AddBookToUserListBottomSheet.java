/*
 * Sets up dependency injection for the add-book sheet, although the sheet receives no fields. Each
 * onAttach overload builds the wrapper once and then, only on the first pass, fetches the
 * component from the lazily created manager and casts it. The manager is made under a lock on
 * first use. The sheet's context, inflater and view-model factory are all wrapped.
 */
package com.jalvolin.userbooks.userbooklist.bottomsheets;

import flags.ContextFlags;

import managers.FragmentComponentManager;
import managers.FragmentContextWrapper;

import components.ComponentProvider;

import viewmodels.ViewModelFactories;

import checks.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.dialog.BaseBottomSheetDialogFragment;

import addbooksheetdi.AddBookSheetEntryPoint;

public abstract class Hilt_AddBookToUserListBottomSheet extends BaseBottomSheetDialogFragment implements ComponentProvider {
    public FragmentContextWrapper contextWrapper;
    public boolean injected = false;
    public final Object componentLock = new Object();
    /**
     * Volatile, so the double-checked creation below publishes a fully built manager to other
     * threads.
     */
    public volatile FragmentComponentManager componentManager;
    public boolean hasParentContext;

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Both overloads repeat this block inline; the shared flag lets only the first run reach
        // the casts.
        if (this.injected) {
            return;
        }
        this.injected = true;
        // Nothing to inject; the casts only check the types.
        AddBookSheetEntryPoint addBookSheetEntryPoint = (AddBookSheetEntryPoint) generatedComponent();
        AddBookToUserListBottomSheet addBookToUserListBottomSheet = (AddBookToUserListBottomSheet) this;
        // getClass() throws NullPointerException when the component is null, so a null component
        // fails here.
        addBookSheetEntryPoint.getClass();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Fails if the sheet was already wrapped for a different activity than the one attaching
        // now.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        AddBookSheetEntryPoint addBookSheetEntryPoint = (AddBookSheetEntryPoint) generatedComponent();
        AddBookToUserListBottomSheet addBookToUserListBottomSheet = (AddBookToUserListBottomSheet) this;
        addBookSheetEntryPoint.getClass();
    }

    @Override // components.ComponentProvider
    public final Object generatedComponent() {
        // Goes through componentManager(), so the first call also creates the manager.
        return componentManager().generatedComponent();
    }

    // Created lazily, double-checked under the lock.
    @Override // components.ComponentProvider
    public final FragmentComponentManager componentManager() {
        // The first check skips the lock once the manager exists; the second, under the lock,
        // stops two threads that both saw null from each making one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            Context contextSuper = super.getContext();
            this.contextWrapper = new FragmentContextWrapper(contextSuper, this);
            // Set alongside the wrapper and never recomputed here; it controls what getContext
            // returns after detach.
            this.hasParentContext = ContextFlags.keepsDetachedContext(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The framework's default factory is passed through as the fallback delegate.
        return ViewModelFactories.forFragment(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Returns null only when there is no host context and the flag is false.
        if (super.getContext() == null && !this.hasParentContext) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Each call wraps the inflater anew for this sheet, so inflated views see the wrapped
        // context.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }
}
